/*
 * Buffers decoded samples in timestamp order, with a side queue of sync samples that discardTo
 * trims and nextTimestampUs folds back into the main queue; it also records the last added
 * timestamp and whether end of stream arrived.
 */
package app.audio.renderer;

import app.media.DecodedSample;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class SampleQueue {
    public final ArrayDeque<DecodedSample> decodedSamples;
    public boolean enabled;
    public boolean eosReceived;
    public long lastTimestampUs;
    public final ArrayDeque<DecodedSample> syncSamples;

    public SampleQueue() {
        this.decodedSamples = new ArrayDeque();
        this.syncSamples = new ArrayDeque();
        this.eosReceived = false;
        this.lastTimestampUs = 0;
        this.enabled = true;
    }

    public final void clear() {
        this.decodedSamples.clear();
        this.syncSamples.clear();
        this.eosReceived = false;
        this.lastTimestampUs = 0;
    }

    /**
     * Counts leading sync entries earlier than j and drops all but the last of them, keeping one
     * sample before j; e.g. sync times 10, 20, 30 with j = 25 leave 20, 30.
     */
    public final void discardTo(long j) {
        int i = 0;
        Iterator it = this.syncSamples.iterator();
        int i2 = 0;
        while (it.hasNext() && ((DecodedSample) it.next()).timeUs < j) {
            i2++;
        }
        if (i2 != this.syncSamples.size()) {
            int i3 = i2 - 1;
            while (i3 > 0) {
                this.syncSamples.pollFirst();
                i3--;
            }
            return;
        }
        // Reached when every sync sample is before j, including when there are none. The decoded
        // queue then gets the same trim; if all of it is before j, both queues are emptied, and if
        // none of it is, only the last sync sample is kept.
        Iterator it2 = this.decodedSamples.iterator();
        int i4 = 0;
        while (it2.hasNext() && ((DecodedSample) it2.next()).timeUs < j) {
            i4++;
        }
        if (i4 == this.decodedSamples.size()) {
            this.syncSamples.clear();
            this.decodedSamples.clear();
        } else if (i4 == 0) {
            while (this.syncSamples.size() > 1) {
                this.syncSamples.pollFirst();
            }
        } else {
            this.syncSamples.clear();
            i = i4 - 1;
            while (i > 0) {
                this.decodedSamples.pollFirst();
                i--;
            }
        }
    }

    public final void add(DecodedSample decodedSample) {
        this.decodedSamples.addLast(decodedSample);
        this.lastTimestampUs = decodedSample.timeUs;
        if (decodedSample.endOfStream) {
            this.eosReceived = true;
        }
    }

    /**
     * Moves sync samples at or after j from the back onto the front of the decoded queue, keeping
     * their order, drops the rest, and returns the first decoded timestamp, or j when empty; e.g.
     * sync 10, 20, 30 with j = 15 returns 20.
     */
    public final long nextTimestampUs(long j) {
        while (!this.syncSamples.isEmpty()) {
            DecodedSample decodedSample = (DecodedSample) this.syncSamples.peekLast();
            if (j > decodedSample.timeUs) {
                break;
            }
            this.decodedSamples.addFirst((DecodedSample) this.syncSamples.pollLast());
        }
        this.syncSamples.clear();
        if (this.decodedSamples.isEmpty()) {
            return j;
        }
        DecodedSample decodedSample2 = (DecodedSample) this.decodedSamples.peekFirst();
        return decodedSample2.timeUs;
    }

    public final DecodedSample poll() {
        return (DecodedSample) this.decodedSamples.pollFirst();
    }
}
