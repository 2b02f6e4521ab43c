package app.rx

import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import io.reactivex.rxjava3.core.Single

/** Posts true to the view model's isLoading while the single runs, false once it ends. */
fun <T : Any> Single<T>.loading(viewModel: ProjectProgressViewModel): Single<T> =
    doOnSubscribe { viewModel.isLoading.postValue(true) }.doFinally { viewModel.isLoading.postValue(false) }
