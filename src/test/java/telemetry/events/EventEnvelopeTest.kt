/*
 * Round-trips an EventEnvelope that has session details and a device-info payload: it is
 * serialized to a ByteString, parsed back by EventEnvelope.parseEnvelope, and compared both as
 * messages and as bytes.
 */
package telemetry.events

import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class EventEnvelopeTest {

    @Test
    fun envelopeSurvivesSerializeAndParse() {
        val envelope = EventEnvelope.newBuilder()
            .setSharedData(
                EventEnvelope.SessionDetails.newBuilder()
                    .setSessionToken(ByteString.copyFromUtf8("session-1"))
                    .setPii(PiiData.newBuilder().build())
                    .setAppStartTime(Timestamp.newBuilder().setSeconds(1_700_000_000).build())
                    .build()
            )
            .setPayload(
                EventEnvelope.EventPayload.newBuilder()
                    .setValue10(DeviceInfoBundle.newBuilder().setStaticDeviceInfo(StaticDeviceInfo.newBuilder().build()).build())
                    .build()
            )
            .build()

        val parsed = EventEnvelope.parseEnvelope(envelope.toByteString())

        assertEquals(envelope, parsed)
        // Comparing bytes too checks that the parsed message re-serializes to the same encoding.
        assertEquals(envelope.toByteString(), parsed.toByteString())
    }
}
