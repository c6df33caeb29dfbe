/*
 * Registers each feature ViewModel with Dagger under its own class and binds FcsViewModelFactory
 * as the ViewModelProvider.Factory. Each ViewModel is bound through the same pair of @Binds and
 * @IntoMap annotations, keyed by ViewModelKey. As a result, Dagger can supply a map from ViewModel
 * class to instance, and a factory can look up the right ViewModel by the class it is asked for.
 * The module is abstract because @Binds methods only declare which implementation satisfies a type
 * and have no body.
 */
package com.solraria.kaas.fcs.app.core.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.ViewModelKey
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationViewModel
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipViewModel
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipViewModel
import com.solraria.kaas.fcs.app.features.history.HistoryViewModel
import com.solraria.kaas.fcs.app.features.remote.RemoteViewModel
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationViewModel
import com.solraria.kaas.fcs.app.features.seller.SellViewModel
import com.solraria.kaas.fcs.app.features.settings.AppSettingsViewModel
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** Binds the [ViewModel]s and their factory into the DI graph. */
@Module
abstract class ViewModelBuilderModule {

  /**
   * Each method like this adds one map entry. The key is the class given to ViewModelKey, and the
   * value is the parameter exposed as ViewModel. A new screen's ViewModel needs its own method
   * here to be found in the map, and two methods with the same key make the Dagger build fail.
   */
  @Binds
  @IntoMap
  @ViewModelKey(HistoryViewModel::class)
  abstract fun bindHistoryViewModel(viewModel: HistoryViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SellViewModel::class)
  abstract fun bindSellViewModel(viewModel: SellViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SellConfirmationViewModel::class)
  abstract fun bindSellConfirmationViewModel(viewModel: SellConfirmationViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(ClaimOwnershipViewModel::class)
  abstract fun bindClaimOwnershipViewModel(viewModel: ClaimOwnershipViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(ClaimOwnershipConfirmationViewModel::class)
  abstract fun bindClaimOwnershipConfirmationViewModel(
    viewModel: ClaimOwnershipConfirmationViewModel
  ): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(TransferMenuViewModel::class)
  abstract fun bindTransferMenuViewModel(viewModel: TransferMenuViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(AppSettingsViewModel::class)
  abstract fun bindAppSettingsViewModel(viewModel: AppSettingsViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SelectDealershipViewModel::class)
  abstract fun bindSelectDealershipViewModel(viewModel: SelectDealershipViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(RemoteViewModel::class)
  abstract fun bindRemoteViewModel(viewModel: RemoteViewModel): ViewModel

  /**
   * Binding FcsViewModelFactory to the framework interface lets injection sites ask for
   * ViewModelProvider.Factory without naming the concrete class.
   */
  @Binds
  internal abstract fun bindViewModelFactory(viewModelFactory: FcsViewModelFactory): ViewModelProvider.Factory

}
