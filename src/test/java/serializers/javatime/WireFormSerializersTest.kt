/*
 * Checks that the device serializer and the LocalDate serializer keep their JSON wire form in both
 * directions.
 */
package serializers.javatime

import com.evberio.heyshared.library.models.device.Device
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import solvalin.DeviceSerializer
import java.time.LocalDate

class WireFormSerializersTest {
    @Test
    fun deviceAndDatesKeepTheirWireForm() {
        val device = Device(fcmToken = "t", endpointId = "e", silent = true)
        val text = Json.encodeToString(DeviceSerializer, device)
        // The Kotlin names are renamed on the wire: `fcmToken` becomes "token" and `endpointId`
        // becomes "endpoint_id".
        assertEquals("""{"token":"t","endpoint_id":"e","silent":true}""", text)
        assertEquals(device, Json.decodeFromString(DeviceSerializer, text))
        // The date is written as an ISO year-month-day string and read back to the same date.
        assertEquals("\"2000-01-31\"", Json.encodeToString(LocalDateSerializer, LocalDate.of(2000, 1, 31)))
        assertEquals(LocalDate.of(2000, 1, 31), Json.decodeFromString(LocalDateSerializer, "\"2000-01-31\""))
    }
}
