/*
 * Keeps toolbar and screen state in BehaviorSubjects, each seeded with an empty Optional or 0, so
 * a new subscriber at once gets the latest value. Setters push into a subject with onNext, and
 * observe methods return the same subject wrapped in ObservableHide, which exposes it as a plain
 * Observable that callers can't push into. Two counters, progress and count, reset on 0 and
 * otherwise accumulate. observeTicket maps the config subject once and ends after the first value.
 */
package app.state

import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.core.Observable
import app.handlers.ProjectDataHelper
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.network.utils.Optional
import data.contracts.ToolbarStateHolder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.TreeMap

class HandoffViewModel : ToolbarStateHolder {

    @JvmField
    val config =
        BehaviorSubject.createDefault<Optional<Map<String, Any>>>(
            Optional(null)
        )

    @JvmField
    val enabled =
        BehaviorSubject.createDefault<Optional<Boolean>>(
            Optional(null)
        )

    @JvmField
    val flagged =
        BehaviorSubject.createDefault<Optional<Boolean>>(
            Optional(null)
        )

    @JvmField
    val toolbarInfo =
        BehaviorSubject.createDefault<Optional<ToolbarInfo>>(
            Optional(null)
        )

    @JvmField
    val checklists =
        BehaviorSubject.createDefault<Optional<Map<String, Map<String, List<ChecklistDetail>>>>>(
            Optional(null)
        )

    @JvmField
    val count =
        BehaviorSubject.createDefault<Int>(
            0
        )

    @JvmField
    val progress =
        BehaviorSubject.createDefault<Int>(
            0
        )

    @JvmField
    val retryLimit =
        BehaviorSubject.createDefault<Int>(
            0
        )

    /**
     * A value of 0 resets progress to 0, and any other value adds to the current total, so calls
     * with 3 then 5 leave 8. Nonzero values are ignored when the subject holds no value.
     */
    override fun setTitleRes(value: Int) {
        if (value == 0) {
            progress.onNext(value)
        } else if (progress.value != null) {
            val current = progress.value
            progress.onNext((current ?: 0) + value)
        }
    }

    override fun observeSettings(): ObservableHide<Optional<ToolbarInfo>> {
        return ObservableHide(toolbarInfo)
    }

    /**
     * Same reset-or-accumulate rule as setTitleRes, applied to count, which observeToolbarColor
     * exposes.
     */
    override fun setToolbarColor(value: Int) {
        if (value == 0) {
            count.onNext(value)
        } else if (count.value != null) {
            val current = count.value
            count.onNext((current ?: 0) + value)
        }
    }

    override fun observeToolbarColor(): ObservableHide<Int> {
        return ObservableHide(count)
    }

    override fun observeTitleRes(): ObservableHide<Int> {
        return ObservableHide(progress)
    }

    override fun setToolbarInfo(info: ToolbarInfo?) {
        // A null info is wrapped as an empty Optional, since RxJava subjects can't carry null.
        toolbarInfo.onNext(Optional(info))
    }

    override fun setToolbarVisible(visible: Boolean) {
        // enabled and flagged hold a Boolean inside Optional, so they stay empty until first set.
        enabled.onNext(Optional(visible))
    }

    override fun observeToolbar(): ObservableHide<Optional<Boolean>> {
        return ObservableHide(enabled)
    }

    override fun setBackEnabled(visible: Boolean) {
        flagged.onNext(Optional(visible))
    }

    override fun saveExtras(configMap: Map<String, Any>) {
        config.onNext(Optional(configMap))
    }

    /**
     * The value stored under the key in the saved config map, at the time of the call.
     */
    override fun observeTicket(ticketNumber: String): Single<Optional<String>> {
        // firstOrError takes the value config holds when the Single is subscribed and then
        // completes, so saveExtras calls made after that point don't reach it.
        val lst = Observable.wrap(ObservableMap(config, ProjectDataHelper(ticketNumber, 5) as Function<Optional<Map<String, Any>>, Optional<String>>))

        return ObservableHide(lst).firstOrError()
    }

    override fun observeSync(): ObservableHide<Optional<Boolean>> {
        return ObservableHide(flagged)
    }

    override fun observeNetwork(): ObservableHide<Optional<Map<String, Map<String, List<ChecklistDetail>>>>> {
        return ObservableHide(checklists)
    }

    override fun setChecklistMap(details: TreeMap<String, Map<String, List<ChecklistDetail>>>?) {
        checklists.onNext(Optional(details))
    }

    /**
     * Kept apart from the page size (setTitleRes), which counts on its own.
     */
    override fun setRetryLimit(value: Int) {
        retryLimit.onNext(value)
    }
}
