package com.soldavio.embark.ui.screen.help.ticket

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyAnimateScrollKt
import androidx.compose.foundation.lazy.layout.`LazyAnimateScrollKt$animateScrollToItem$2`
import com.soldavio.embark.account.model.SupportTicket
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Animates the ticket detail list to the item at index `messages.size` when the ticket has messages. */
class TicketDetailScrollToLastMessage(
    @JvmField val ticket: SupportTicket,
    @JvmField val listState: LazyListState,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as TicketDetailScrollToLastMessage)
                .invokeSuspend(Unit)
    }

    /**
     * This is a two-state machine: label 0 starts the scroll and label 1 resumes after the scroll
     * has suspended.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            // Any label other than 0 or 1 means the coroutine was resumed without being started.
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val ticket = this.ticket
            // An empty ticket leaves the list where it is, and the coroutine completes at once.
            if (!ticket.messages.isEmpty()) {
                // The target index is messages.size, one past the last message index; for example,
                // 3 messages target index 3.
                val size = ticket.messages.size
                // The label is set before the suspending call so that a resume enters the label-1
                // branch.
                this.label = 1
                val saver = LazyListState.Saver_2
                val state = listState
                // Density comes from the latest measure result, and the cast requires that value
                // to be a LazyListMeasureResult.
                val density = (state.layoutInfoState.value as LazyListMeasureResult).density
                val targetDistance = LazyAnimateScrollKt.TargetDistance
                val animateScrollScope = state.animateScrollScope
                val scrollBlock = `LazyAnimateScrollKt$animateScrollToItem$2`(size,
                        density, animateScrollScope, null)
                val priority = MutatePriority.Default
                var scrollResult = (animateScrollScope.`this$0` as LazyListState).scroll(priority, scrollBlock, this)
                if (scrollResult !== suspended) {
                    scrollResult = Unit
                }
                if (scrollResult !== suspended) {
                    scrollResult = Unit
                }
                // Returns the suspension marker only when the scroll suspended; otherwise it falls
                // through to Unit.
                if ((if (scrollResult !== suspended) Unit else scrollResult) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return TicketDetailScrollToLastMessage(ticket, listState, completion) as Continuation<Unit>
    }
}
