package app.api

import app.error.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail

// What the API tests of this package read from a repository's flow: the body it emits first,
// or the error it fails with
internal fun <T> Flow<Any?>.body(): T = runBlocking { @Suppress("UNCHECKED_CAST") (first() as T) }

/**
 * Collects the flow's first value and returns the ErrorMapper it fails with.
 */
internal fun error(flow: Flow<Any?>): ErrorMapper {
    try {
        runBlocking { flow.first() }
    } catch (e: ErrorMapper) {
        return e
    }
    fail("call did not fail")
    // fail already throws; this line only satisfies the return type.
    throw AssertionError()
}
