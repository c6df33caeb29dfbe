/*
 * Declares the app's Dagger object graph, whose bindings come from the seven listed modules;
 * Injector builds it with an AppModule made from the Application. Each inject method fills the
 * @Inject members of one kind of activity, fragment, worker, service or receiver, and that object
 * must call it itself, since Dagger does not create it. The four accessor methods hand bindings to
 * code that is not injected.
 */
package com.solraria.kaas.fcs.app.core.di.component

import android.content.Context
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager
import com.solraria.kaas.fcs.app.core.di.module.AppModule
import com.solraria.kaas.fcs.app.core.di.module.AuthViewModelBuilderModule
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule
import com.solraria.kaas.fcs.app.core.di.module.KtxModule
import com.solraria.kaas.fcs.app.core.di.module.RxModule
import com.solraria.kaas.fcs.app.core.di.module.ViewModelBuilderModule
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver
import com.solraria.kaas.fcs.app.core.notifications.push.FcsFirebaseMessagingService
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadDriverWorker
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadWorker
import com.solraria.kaas.fcs.app.core.worker.history.HistorySyncWorker
import com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationActivity
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipEndActivity
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.drivers.DriversFragment
import com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity
import com.solraria.kaas.fcs.app.features.history.HistoryFragment
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordActivity
import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.fcs.app.features.login.SignUpActivity
import com.solraria.kaas.fcs.app.features.login.signup.SignUpFirstScreenFragment
import com.solraria.kaas.fcs.app.features.login.signup.SignUpSecondScreenFragment
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordActivity
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberActivity
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountActivity
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity
import com.solraria.kaas.fcs.app.features.profile.EditProfileActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.features.seller.SellActivity
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationActivity
import com.solraria.kaas.fcs.app.features.seller.SellEndActivity
import com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity
import com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity
import com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity
import com.solraria.kaas.fcs.app.features.splash.MainActivity
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [AppModule::class, DataStoreModule::class, RxModule::class, AuthenticationModule::class,
        KtxModule::class, ViewModelBuilderModule::class, AuthViewModelBuilderModule::class]
)
interface AppComponent {
    /**
     * Members injection goes by the declared parameter type: fields declared only in a subclass
     * are not filled through this overload, which is why each screen has its own method.
     */
    fun inject(loginActivity: LoginActivity)
    fun inject(signUpActivity: SignUpActivity)
    /**
     * Two SignUpActivity classes exist in different packages; this one is named in full so both
     * overloads can be declared.
     */
    fun inject(signUpActivity: com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity)
    fun inject(forgotPasswordActivity: ForgotPasswordActivity)
    fun inject(editProfileActivity: EditProfileActivity)
    fun inject(changePasswordActivity: ChangePasswordActivity)
    fun inject(confirmDeleteAccountActivity: ConfirmDeleteAccountActivity)
    fun inject(changePhoneNumberActivity: ChangePhoneNumberActivity)
    fun inject(confirmationCodeActivity: ConfirmationCodeActivity)
    /**
     * Injecting through this overload fills only fields declared in BaseActivity and its
     * supertypes, even when the object passed is a subclass.
     */
    fun inject(baseActivity: BaseActivity)
    fun inject(mainActivity: MainActivity)
    fun inject(sellActivity: SellActivity)
    fun inject(remoteActivity: RemoteActivity)
    fun inject(transferMenuActivity: TransferMenuActivity)
    fun inject(claimOwnershipActivity: ClaimOwnershipActivity)
    fun inject(claimOwnershipConfirmationActivity: ClaimOwnershipConfirmationActivity)
    fun inject(claimOwnershipEndActivity: ClaimOwnershipEndActivity)
    fun inject(sellConfirmationActivity: SellConfirmationActivity)
    fun inject(sellEndActivity: SellEndActivity)
    fun inject(driverDetailActivity: DriverDetailActivity)
    fun inject(addDriverActivity: AddDriverActivity)
    fun inject(appSettingsActivity: AppSettingsActivity)
    fun inject(vehicleChooserActivity: VehicleChooserActivity)
    fun inject(vehicleSettingsActivity: VehicleSettingsActivity)
    fun inject(historyFragment: HistoryFragment)
    /**
     * Background workers, the messaging service and the boot receiver are listed like the screens;
     * each must call its own overload to get its fields filled.
     */
    fun inject(vehiclesDownloadWorker: VehiclesDownloadWorker)
    fun inject(historySyncWorker: HistorySyncWorker)
    fun inject(historyDownloadWorker: HistoryDownloadWorker)
    fun inject(historyDownloadDriverWorker: HistoryDownloadDriverWorker)
    fun inject(fcsFirebaseMessagingService: FcsFirebaseMessagingService)
    fun inject(selectDealershipActivity: SelectDealershipActivity)
    fun inject(driversFragment: DriversFragment)
    fun inject(bootReceiver: BootReceiver)
    fun inject(signUpSecondScreenFragment: SignUpSecondScreenFragment)
    fun inject(signUpFirstScreenFragment: SignUpFirstScreenFragment)

    /**
     * Provision methods: each returns this component's binding for its type, for callers that pull
     * dependencies instead of being injected.
     */
    fun authenticationManager(): AuthenticationManager
    /**
     * Served by AppModule's provideContext.
     */
    fun context(): Context
    fun restApi(): RestApi
    /**
     * Built by AuthenticationModule from the Authing config provider, the Authing data store, the
     * logging and error pipeline handlers and an IO dispatcher.
     */
    fun authenticationInterface(): AuthenticationInterface
}
