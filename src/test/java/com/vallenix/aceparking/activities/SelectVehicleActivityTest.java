/*
 * Checks the vehicle picker, opened both from the cart and from its own intent. Vehicles are added
 * through Checkout after signing in. The list has one row per vehicle plus a footer that acts only
 * through its action button, and the choice is kept in dataSingleton.selectedVehicle.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectVehicleActivityTest {

    // the chosen vehicle stays chosen when the list is opened again (it was once replaced by the default one)
    @Test
    public void choosesAVehicleForTheCartAndKeepsIt() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addVehicle("Honda", true);
        Vehicle subaru = Checkout.addVehicle("Subaru", false);
        CartActivity cart = Checkout.openCart(main).get();

        SelectVehicleActivity select = openVehicles(cart);
        // Row 0 is the default Honda and row 1 is the Subaru added second.
        Checkout.tapRow(select.findViewById(R.id.list), 1);
        assertTrue(select.isFinishing());
        // Opening the list a second time must not put the default vehicle back in place of the
        // choice.
        openVehicles(cart);

        assertEquals(subaru.getVehicleId(), dataSingleton.getInstance().selectedVehicle.getVehicleId());
    }

    @Test
    public void theFooterRowOnlyAddsAVehicle() throws Exception {
        Checkout.signIn();
        Checkout.addVehicle("Honda", true);
        SelectVehicleActivity select = Checkout.open(SelectVehicleActivity.class,
                new Intent(Checkout.app(), SelectVehicleActivity.class)).get();
        ListView list = select.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        // With one vehicle, row 1 is the footer, and a tap on it outside its button closes
        // nothing.
        Checkout.tapRow(list, 1);
        assertFalse(select.isFinishing());
        select.findViewById(R.id.action).performClick();

        // The footer's action button starts the add-vehicle screen.
        assertEquals(AddVehicleActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the cart's vehicle button, builds the started picker and waits for three rows. This
     * means callers must have added exactly two vehicles.
     */
    private static SelectVehicleActivity openVehicles(CartActivity cart) throws Exception {
        cart.findViewById(R.id.cart_vehicle_btn).performClick();
        SelectVehicleActivity select = Checkout.open(SelectVehicleActivity.class, shadowOf(cart).getNextStartedActivity()).get();
        ListView list = select.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        return select;
    }
}
