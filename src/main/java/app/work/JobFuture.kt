/*
 * Exposes a coroutine Job as a ListenableFuture backed by a SettableFuture. The job's code must
 * call setResult before it finishes normally. When the job completes, its outcome reaches the
 * future: cancellation cancels it and a failure sets the exception.
 */
package app.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

class JobFuture<R>(
    private val job: Job,
    private val underlying: SettableFuture<R> =  SettableFuture.create()
) : ListenableFuture<R> by underlying {

    init {
        // The listener is registered at construction, so every completion of the job reaches the
        // future.
        job.invokeOnCompletion(JobCompletionListener())
    }

    fun setResult(result: R) {
        underlying.set(result)
    }

    /**
     * Cancels only the backing future. The job itself is not touched here.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return underlying.cancel(mayInterruptIfRunning)
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        return underlying.addListener(listener, executor)
    }

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit?): R = underlying.get(timeout, unit)

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun isDone(): Boolean = underlying.isDone

    private inner class JobCompletionListener : (Throwable?) -> Unit {
        override fun invoke(t: Throwable?) {
            // Normal completion requires that setResult already ran. Otherwise require throws
            // IllegalArgumentException inside the completion handler.
            if (t == null) {
                // Success
                require(underlying.isDone)
            } else if (t is CancellationException) {
                // Cancelled
                underlying.cancel(true)
            } else {
                // Failed
                underlying.setException(t.cause ?: t)
            }
        }
    }
}
