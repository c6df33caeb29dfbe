/*
 * Supplies four named RxJava schedulers to Dagger. The Android main-thread scheduler handles UI
 * work, and three schedulers taken from FcsSchedulers handle network, SDK and repository work. An
 * injection site picks one by pairing Scheduler with @Named and the matching companion constant.
 */
package com.solraria.kaas.fcs.app.core.di.module

import com.solraria.kaas.fcs.app.core.FcsSchedulers
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Named

@Module
class RxModule {

  @Named(UI_SCHEDULER)
  @Provides
  fun provideUiScheduler(): Scheduler = AndroidSchedulers.mainThread()

  @Named(NETWORK_SCHEDULER)
  @Provides
  fun provideNetworkScheduler(): Scheduler = FcsSchedulers.networkScheduler

  @Named(SDK_SCHEDULER)
  @Provides
  fun provideSdkScheduler(): Scheduler = FcsSchedulers.sdkScheduler

  @Named(REPOSITORY_SCHEDULER)
  @Provides
  fun provideRepositoryScheduler(): Scheduler = FcsSchedulers.repositoryScheduler

  /**
   * These strings are the qualifiers. An injection site must use the same constant, because a name
   * with no matching binding makes Dagger fail at compile time.
   */
  companion object {

    const val UI_SCHEDULER = "UiScheduler"
    const val NETWORK_SCHEDULER = "NetworkScheduler"
    const val SDK_SCHEDULER = "SdkScheduler"
    const val REPOSITORY_SCHEDULER = "RepositoryScheduler"
  }

}
