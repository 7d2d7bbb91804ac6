/*
 * Adds four samples, discards up to 25 and polls the rest. Sample 20 survives because it is the
 * last one before 25. The end-of-stream flag set on sample 40 shows up as eosReceived.
 */
package app.audio.renderer

import app.media.DecodedSample
import org.junit.Assert.assertEquals
import org.junit.Test

class SampleQueueTest {

    @Test
    fun discardToKeepsTheLastSampleBeforeTheTargetAndPollsInOrder() {
        val queue = SampleQueue()
        listOf(10L, 20L, 30L, 40L).forEach { queue.add(DecodedSample(it, it == 40L)) }

        queue.discardTo(25)

        assertEquals(listOf(20L, 30L, 40L), generateSequence { queue.poll() }.map { it.timeUs }.toList())
        assertEquals(true, queue.eosReceived)
    }
}
