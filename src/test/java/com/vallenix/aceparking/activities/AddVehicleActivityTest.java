/*
 * Robolectric tests of AddVehicleActivity against the local server. Before each test a guest
 * session is made, and the helpers create or fetch vehicles directly through the same client. The
 * form is filled through its text fields and drop-downs. Saving, editing and deleting are each
 * checked by the latest toast and by the vehicle list the server returns. Edit mode is reached in
 * one of two ways: by putting the vehicle in dataSingleton.vehicleToEdit and starting with the
 * isEdittingVehicle extra, or by a long press in SelectVehicleActivity.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleActivityTest {
    private AceHttpClient client;

    @Before
    public void signIn() throws Exception {
        client = MyPaymentsActivityTest.guestSession();
    }

    @SuppressWarnings("unchecked")
    private List<Vehicle> vehicles() throws Exception {
        // The cast holds only when the call succeeds; if the callback receives an AceError
        // instead, answer returns that error and the cast throws ClassCastException.
        return (List<Vehicle>) TestSupport.<List<Vehicle>>answer(cb -> client.fetchAllVehicles(RuntimeEnvironment.getApplication(), cb));
    }

    /**
     * Creates a vehicle straight through the API, with plate XYZ789, state IL, color Black and the
     * default flag set, so that a test starts with one saved vehicle.
     */
    private Vehicle saveVehicle(String make, String model) throws Exception {
        VehicleProto vehicle = new VehicleProto();
        vehicle.setVehicleLicensePlate("XYZ789");
        vehicle.setVehicleState("IL");
        vehicle.setVehicleMake(make);
        vehicle.setVehicleModel(model);
        vehicle.setVehicleColor("Black");
        vehicle.setIsDefault(true);
        return (Vehicle) TestSupport.<Vehicle>answer(cb -> client.createVehicle(RuntimeEnvironment.getApplication(), vehicle, cb));
    }

    private static AddVehicleActivity editing(Vehicle vehicle) {
        // The vehicle has to be in the singleton before the activity is built, because setup()
        // runs its creation immediately.
        dataSingleton.getInstance().vehicleToEdit = vehicle;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVehicleActivity.class).putExtra("isEdittingVehicle", true);
        return Robolectric.buildActivity(AddVehicleActivity.class, intent).setup().get();
    }

    // Taps the field, which opens its drop-down, and picks the item with that text
    private static void pick(Activity a, int id, String item) {
        // The click has to come first, because it opens the popup that getLatestListPopupWindow
        // then returns. If no item matches, nothing is picked and nothing fails; if several items
        // match, each one is clicked.
        a.findViewById(id).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAVehicleWithAListedMakeAndModel() throws Exception {
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class).setup().get();
        assertEquals("Save Vehicle", text(form, R.id.save));
        assertEquals("Cancel", text(form, R.id.cancel));
        ((TextView) form.findViewById(R.id.plate)).setText("abc123");
        // The plate was typed in lower case; the assertion below expects ABC123 to come back from
        // the server.
        pick(form, R.id.state, "IL");
        pick(form, R.id.make, "Toyota");
        pick(form, R.id.model, "Camry");
        pick(form, R.id.color, "Silver");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.save).performClick();
        // Waits, up to waitUntil's limit, for the form to finish before the toast and the server's
        // list are read.
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Vehicle Added.", ShadowToast.getTextOfLatestToast());
        // get(0) works because each test has a new guest with no earlier vehicles, so the vehicle
        // just saved is the only entry.
        Vehicle saved = vehicles().get(0);
        // Six values are joined into one string so that a failure shows them all together: ABC123,
        // IL, Toyota, Camry, Silver and true.
        assertEquals("ABC123 IL Toyota Camry Silver true", saved.getVehicleLicensePlate() + " " + saved.getVehicleState() + " "
                + saved.getVehicleMake() + " " + saved.getVehicleModel() + " " + saved.getVehicleColor() + " " + saved.isIsDefault());
    }

    @Test
    public void anOtherMakeAndModelAreTypedIn() throws Exception {
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.plate)).setText("LADA1");
        pick(form, R.id.state, "IL");
        pick(form, R.id.make, "Other (Not Listed)");
        // Picking the Other entry hides view4 and shows view_other_model, where the make and model
        // are typed in freely.
        assertEquals(View.GONE, form.findViewById(R.id.view4).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_other_model).getVisibility());
        ((TextView) form.findViewById(R.id.make_other)).setText("Lada");
        ((TextView) form.findViewById(R.id.model_other)).setText("Niva");
        pick(form, R.id.color, "White");
        form.findViewById(R.id.save).performClick();
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Lada Niva", vehicles().get(0).getVehicleMake() + " " + vehicles().get(0).getVehicleModel());
    }

    @Test
    public void editsAVehicleFromTheVehicleList() throws Exception {
        saveVehicle("Honda", "Civic");
        SelectVehicleActivity select = Robolectric.buildActivity(SelectVehicleActivity.class).setup().get();
        ListView list = select.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The listener is called directly with a null view and position 0, acting as a long press
        // on the first row; the intent the activity starts is then used to build the form.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent edit = shadowOf(select).getNextStartedActivity();
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class, edit).setup().get();

        assertEquals("Edit Vehicle XYZ789 Honda Civic", text(form, R.id.head_text) + " " + text(form, R.id.plate) + " "
                + text(form, R.id.make) + " " + text(form, R.id.model));
        pick(form, R.id.color, "Red");
        form.findViewById(R.id.save).performClick();
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Vehicle Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Red", vehicles().get(0).getVehicleColor());
    }

    @Test
    public void anUnlistedMakeOpensAsOtherWithItsName() throws Exception {
        AddVehicleActivity form = editing(saveVehicle("Lada", "Niva"));

        // Lada is not one of the listed makes, so the form selects the Other entry and puts the
        // name in the free-text fields.
        assertEquals("Other (Not Listed)", text(form, R.id.make));
        assertEquals("Lada Niva", text(form, R.id.make_other) + " " + text(form, R.id.model_other));
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_other_make).getVisibility());
    }

    @Test
    public void deletesAVehicleOnceConfirmed() throws Exception {
        AddVehicleActivity form = editing(saveVehicle("Ford", "Focus"));
        // In edit mode the cancel button becomes the delete button, and clicking it opens a
        // confirmation dialog whose positive button is pressed next.
        assertEquals("Delete Vehicle", text(form, R.id.cancel));
        form.findViewById(R.id.cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Vehicle Removed", ShadowToast.getTextOfLatestToast());
        // The new guest had only this one vehicle, so an empty list shows that the delete reached
        // the server.
        assertTrue(vehicles().isEmpty());
    }
}
