/*
 * Applies results to the ticket details screen by kind. Kind 0 builds a fresh pager adapter and
 * links the tabs to the pages, and kinds 1 and 2 show a picked priority or status and save its id
 * through updateCoreField. Any other kind reloads the current ticket when an image name refers to
 * it. The reload runs on the IO scheduler, delivers on the main thread and is tied to the view
 * model's binder.
 */
package app.ticket.details

import app.support.attachMediator
import app.checklist.CallbackHandler
import app.rx.RxBindings
import app.jallalio.ui.ViewModelResultHandler
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class TabsAndOptionsHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val tabs = payload as List<*>
                // A new adapter is created on each call, tied to the child fragment manager and
                // the fragment's lifecycle. It is set on the pager before the tabs are attached.
                fragment.pagerAdapter = TicketPagerAdapter(
                    fragment.childFragmentManager,
                    fragment.lifecycle
                )
                fragment.binding.viewPager.adapter = fragment.pagerAdapter
                run {
                    // The tab list goes to the callback that the mediator is given for the tab
                    // layout and pager.
                    val callback = CallbackHandler(4, fragment, tabs)
                    fragment.binding.tabLayout.attachMediator(fragment.binding.viewPager, callback)
                }
            }
            1 -> {
                val data = payload as HashMap<*, *>
                // A missing id is saved as the text "null", because toString is called on the
                // nullable map value.
                fragment.binding.priorityValue.text = data["name"] as CharSequence?
                fragment.ticketDetailsViewModel.updateCoreField(
                    Pair(
                        "priority",
                        data["id"].toString()
                    )
                )
            }
            2 -> {
                val optionData = payload as HashMap<*, *>
                // A missing name or id becomes an empty string, so the status update is still
                // sent, with an empty id in that case.
                val optionName = optionData["name"] as String? ?: ""
                val optionId: String = optionData["id"] as String? ?: ""
                fragment.binding.statusValue.setText(optionName)
                fragment.ticketDetailsViewModel.updateCoreField(
                    Pair(
                        "processStatus",
                        optionId
                    )
                )
            }
            else -> {
                val imageName = payload as String
                val viewModel = fragment.ticketDetailsViewModel
                // The third underscore-separated part is compared with the ticket id; for example,
                // "a_b_42" gives "42". A name with fewer than three parts throws
                // IndexOutOfBoundsException.
                val parts = imageName.split("_")
                val subjectId = parts[2]
                // Reload only when the name refers to the ticket currently shown
                if (subjectId == viewModel.ticket?.id) {
                    val schedulers = viewModel.rxSchedulerProvider
                    val request = viewModel.projectRepository.observeUnit(subjectId)
                        .subscribeOn(schedulers.getIo())
                        .observeOn(schedulers.getMainThread())
                    // On success the result goes to the view model's result handler of kind 6.
                    // Errors go to the logging consumer.
                    val mapped = SingleDoOnSuccess(request, ViewModelResultHandler(viewModel, 6))
                    // The subscription joins the view model's binder and is disposed with it.
                    RxBindings.bindSingle(SingleDoOnError(mapped, ErrorConsumer.LOGGING), viewModel.rxBinder)
                }
            }
        }
    }
}
