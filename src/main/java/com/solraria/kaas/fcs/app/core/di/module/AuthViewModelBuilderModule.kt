/*
 * Contributes the login and profile ViewModels to a Dagger multibound map. Each abstract @Binds
 * method adds one entry, keyed by the class named in its @ViewModelKey, whose value is that
 * ViewModel upcast to ViewModel. The module has no bodies of its own: Dagger builds each ViewModel
 * from whatever binding the graph has for that type. Entries from other modules merge into the
 * same map, so binding one key twice is rejected at compile time.
 */
package com.solraria.kaas.fcs.app.core.di.module

import androidx.lifecycle.ViewModel

import com.solraria.kaas.fcs.app.core.di.ViewModelKey
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordViewModel
import com.solraria.kaas.fcs.app.features.login.LoginViewModel
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordViewModel
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberViewModel
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountViewModel
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeViewModel
import com.solraria.kaas.fcs.app.features.profile.EditProfileViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This is used to mark the ViewModel that belongs to the Authentication and add it into the master-view-model-map.
 */
@Module
abstract class AuthViewModelBuilderModule {

    /**
     * Adding a screen means adding another method like this one. The parameter type is what Dagger
     * builds and the annotation key is what lookups use, so both must name the same class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel::class)
    abstract fun bindChangePasswordViewModel(viewModel: ChangePasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePhoneNumberViewModel::class)
    abstract fun bindChangePhoneNumberViewModel(viewModel: ChangePhoneNumberViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConfirmDeleteAccountViewModel::class)
    abstract fun bindConfirmDeleteAccountViewModel(viewModel: ConfirmDeleteAccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConfirmationCodeViewModel::class)
    abstract fun bindConfirmationCodeViewModel(viewModel: ConfirmationCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditProfileViewModel::class)
    abstract fun bindEditProfileViewModel(viewModel: EditProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel::class)
    abstract fun bindForgotPasswordViewModel(viewModel: ForgotPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    abstract fun bindSignUpViewModel(viewModel: SignUpViewModel): ViewModel
}
