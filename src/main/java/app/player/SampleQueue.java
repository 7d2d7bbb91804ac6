package app.player;

import app.media.DecodedSample;

import java.util.ArrayDeque;

/**
 * Input samples waiting and output samples taken from them, plus the stream positions.
 */
public final class SampleQueue {
	public SampleQueue() {
		this.inputQueue = new ArrayDeque();
		this.outputQueue = new ArrayDeque();
		this.lastSampleTime = 0;
		this.writePosition = 0;
		this.endOfStream = false;
		this.syncPosition = 0;
	}

	// delete all the buffered samples and reset the positions
	public final void reset() {
		this.inputQueue.clear();
		this.outputQueue.clear();
		this.lastSampleTime = 0;
		this.writePosition = 0;
		this.endOfStream = false;
		this.syncPosition = 0;
	}

	// once the write position is reached, drop output samples that lie before it
	public final void trimBehind(long stopTimeUs) {
		long writePos = this.writePosition;
		if (writePos != this.syncPosition && writePos <= stopTimeUs) {
			while (!this.outputQueue.isEmpty() && ((DecodedSample) this.outputQueue.peekFirst()).timeUs < this.writePosition) {
				this.outputQueue.pollFirst();
			}
			this.syncPosition = this.writePosition;
		}
	}

	// remove the next input sample; always returns null
	public final DecodedSample dequeue() {
		DecodedSample dequeue = (DecodedSample) this.inputQueue.pollFirst();
		return dequeue;
	}

	// enqueue the next sample read
	public final void enqueue(DecodedSample sample) {
		// The last sample time follows the most recent enqueue, not the largest time seen.
		this.inputQueue.addLast(sample);
		this.lastSampleTime = sample.timeUs;
		// The end-of-stream flag is only set here; only reset() clears it.
		if (sample.endOfStream) {
			this.endOfStream = true;
		}
	}

	// put back all output queue samples in the right order
	public final void restoreOutputQueue() {
		// Taking from the tail and adding at the head keeps order: outputs [a,b] ahead of input
		// [c] give [a,b,c].
		while (!this.outputQueue.isEmpty()) {
			inputQueue.addFirst((DecodedSample) this.outputQueue.pollLast());
		}
	}

	public final ArrayDeque inputQueue;
	public final ArrayDeque outputQueue;

	public long lastSampleTime;
	public long syncPosition;
	public long writePosition;
	public boolean endOfStream;
}
