/*
 * Tests the transport screen for two users. For the student, a detail card shows label and value
 * pairs. For the parent's chosen child, only the server's message shows and the card stays hidden.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaldatix.shalom.userauth.TransportActivity;

import org.junit.Test;

import java.util.Arrays;

/** Transport: the student's transport detail, or the server's message. */
public class TransportTest extends AppTestBase {

    @Test
    public void studentSeesTheRouteVehicleDriverAndPickup() {
        TransportActivity screen = openTile(loginStudent(), "Transport");
        View detail = screen.findViewById(R.id.mCardView);
        // The card becomes visible once the detail is bound, so its visibility marks that the
        // texts can be read.
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        // The card's texts alternate label and value, six pairs in this order.
        assertEquals(Arrays.asList("Route", "Route 2 - Greenfield", "Vehicle number", "KA 01 AB 1234", "Driver", "Mohan Das",
                "Driver's phone", "9876543210", "Pickup point", "Lake Street", "Pickup time", "07:30"), texts(detail));
    }

    @Test
    public void chosenChildWithoutTransportSeesTheServerMessage() {
        Activity screen = openTile(loginParent(1), "Transport");
        TextView info = screen.findViewById(R.id.tvInfo);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("No transport is assigned to this student", info.getText().toString());
        // The message and the card exclude each other: when the message shows, the card is GONE
        // rather than empty.
        assertEquals(View.GONE, screen.findViewById(R.id.mCardView).getVisibility());
    }
}
