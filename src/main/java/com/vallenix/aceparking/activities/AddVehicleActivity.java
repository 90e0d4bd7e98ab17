/*
 * Lets the user add a new vehicle, or edit or delete an existing one, through a form with a plate
 * text field and state, make, model and color drop-downs. onCreate wires up the fields and loads
 * the make and model lists from the cars.json asset. When the intent marks an edit, fillDetails
 * then copies the vehicle held in dataSingleton into the form. The make and model lists each carry
 * an "Other (Not Listed)" entry at position 0 that reveals a free-text field, and currentMake
 * tracks which make's models are listed. check recolors the save button after changes, and saveCar
 * applies the same rules before sending a create or update request through AceHttpClient and
 * closing on success.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.reginald.editspinner.EditSpinner;

import io.swagger.client.model.UpdateVehicleInfo;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleActivity extends BaseActivity {
    EditText plate;
    EditSpinner state;
    EditSpinner make;
    EditSpinner model;
    EditSpinner color;
    ProgressDialog prog;
    private static final String LOG_TAG = AddVehicleActivity.class.getCanonicalName();

    /**
     * The vehicle being edited, taken from dataSingleton in onCreate and null when adding;
     * fillDetails, deleteConfirmed and the update branch of saveCar read it only in edit mode.
     */
    Vehicle vehicleToEdit = null;
    /**
     * Index into makes and makesData of the chosen make; 0 is the Other entry, for which setModels
     * leaves the model list as it was.
     */
    int currentMake = 0;
    /**
     * Parallel to makes: makesData at index i is the JSON object whose name is makes at index i,
     * so a drop-down position can be used directly to look up that make's models.
     */
    ArrayList<JSONObject> makesData = new ArrayList<JSONObject>();
    ArrayList<String> makes = new ArrayList<String>();
    /**
     * Model names for the current make, rebuilt in place by setModels with Other at index 0.
     */
    ArrayList<String> models = new ArrayList<String>();
    boolean isEdittingVehicle = false;

    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    /**
     * Sentinel placed first in both the make and model lists; choosing it shows a free-text field
     * whose contents replace the list value when saving, and it is always compared
     * case-insensitively.
     */
    private static final String OTHER = "Other (Not Listed)";
    private static final int OTHER_INDEX = 0;

    /**
     * Copies vehicleToEdit into the form, so makes and makesData must already be loaded. A make
     * not found by exact, case-sensitive lookup in makes is shown as Other, with the stored name
     * in the free-text field. The model is matched case-insensitively against that make's JSON
     * models: a stored "civic" matches a listed "Civic" and is shown as a list choice, while an
     * unlisted model goes into the model free-text field.
     */
    void fillDetails() {
        plate.setText(vehicleToEdit.getVehicleLicensePlate());
        String make = vehicleToEdit.getVehicleMake();
        String model = vehicleToEdit.getVehicleModel();
        color.setText(vehicleToEdit.getVehicleColor());
        state.setText(vehicleToEdit.getVehicleState());

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        assert checkBox != null;
        checkBox.setChecked(vehicleToEdit.isIsDefault());

        // A stored make equal to the Other text itself gives index 0, whose placeholder JSON
        // object has no models array, so the lookup below throws and the model is treated as
        // Other.
        int makeIndex = makes.indexOf(make);
        boolean isOtherMake = false;
        boolean isOtherModel = false;

        if (makeIndex >= 0) {
            currentMake = makeIndex;
            try {
                final JSONArray modelsJson = makesData.get(makeIndex).getJSONArray("models");
                boolean found = false;
                for (int i = 0; i < modelsJson.length(); i++) {
                    final JSONObject modelItem = modelsJson.getJSONObject(i);
                    final String modelName = modelItem.getString("name");
                    if (modelName.equalsIgnoreCase(model)) {
                        found = true;
                        break;
                    }
                }
                isOtherModel = !found;
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
                isOtherModel = true;
            }
        } else {
            // Unknown make: point currentMake at the Other entry so setModels keeps the model list
            // unchanged, and route both make and model to their free-text fields.
            currentMake = 0;
            isOtherMake = true;
            isOtherModel = true;
        }

        // The model row is shown by default and hidden only for an Other make, matching what the
        // make click handler does for position 0.
        findViewById(R.id.view4).setVisibility(View.VISIBLE);

        // do make first
        if (isOtherMake) {
            findViewById(R.id.view4).setVisibility(View.GONE);
            findViewById(R.id.view_other_make).setVisibility(View.VISIBLE);

            this.make.setText(OTHER);

            final TextView other = (TextView) findViewById(R.id.make_other);
            assert other != null;
            other.setText(make);
        } else {
            findViewById(R.id.view_other_make).setVisibility(View.GONE);
            this.make.setText(make);
        }

        // Rebuilds the model list and its adapter for the currentMake chosen above; it does
        // nothing for an Other make.
        setModels();

        // do model second so we properly pass the makeIndex for the models
        if (isOtherModel) {
            findViewById(R.id.view_other_model).setVisibility(View.VISIBLE);

            this.model.setText(OTHER);

            final TextView other = (TextView) findViewById(R.id.model_other);
            assert other != null;
            other.setText(model);
        } else {
            findViewById(R.id.view_other_model).setVisibility(View.GONE);
            this.model.setText(model);
        }

        // Filling fields in code fires no item click, so the save button color is refreshed here
        // explicitly.
        check();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);

        final Intent intent = getIntent();
        assert intent != null;

        // A missing flag means add mode; for an edit, the caller must store the vehicle in
        // dataSingleton.vehicleToEdit before starting this screen.
        isEdittingVehicle = intent.getBooleanExtra("isEdittingVehicle", false);
        if (isEdittingVehicle) {
            vehicleToEdit = dataSingleton.getInstance().vehicleToEdit;
        }

        // In edit mode this button deletes after a confirmation and is relabelled below; in add
        // mode it just closes the screen.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEdittingVehicle) {
                    promptDelete();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveCar();
            }
        });

        plate = (EditText) findViewById(R.id.plate);
        state = (EditSpinner) findViewById(R.id.state);

        // The plate is a plain text field, so its focus handler only moves the highlight to its
        // row.
        plate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                resetBack();
                if (hasFocus) {
                    findViewById(R.id.view1).setBackgroundResource(R.drawable.bluelightborder);
                }
            }
        });

        state.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    state.showDropDown();
                    final InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(AddVehicleActivity.INPUT_METHOD_SERVICE);
                    assert inputManager != null;
                    inputManager.hideSoftInputFromWindow(state.getWindowToken(), 0);
                }
            }
        });

        make = (EditSpinner) findViewById(R.id.make);
        model = (EditSpinner) findViewById(R.id.model);
        color = (EditSpinner) findViewById(R.id.color);

        // Free-text rows start hidden and appear only when Other is picked in a drop-down or the
        // edited vehicle needs them.
        findViewById(R.id.view_other_make).setVisibility(View.GONE);
        findViewById(R.id.view_other_model).setVisibility(View.GONE);

        // Typing in either free-text field re-runs check, so the save button color follows the
        // input.
        setOtherTextListener((TextView) findViewById(R.id.make_other));
        setOtherTextListener((TextView) findViewById(R.id.model_other));

        // Plate letters are forced to upper case as they are typed.
        plate.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Makes all four drop-downs pick-only and gives each the focus behavior defined in
        // setListener1.
        setListener1(state);
        setListener1(make);
        setListener1(model);
        setListener1(color);

        setColorData();
        setStateData();

        // Expects cars.json shaped as {"makes": [{"name": ..., "models": [{"name": ...}]}]}; a
        // JSON error is logged and setMakeData is skipped.
        try {
            final JSONObject obj = new JSONObject(loadJSONFromAsset());
            final JSONArray m = obj.getJSONArray("makes");

            makesData.clear();
            makes.clear();
            for (int i = 0; i < m.length(); i++) {
                final JSONObject mdl = m.getJSONObject(i);

                makesData.add(mdl);
                makes.add(mdl.getString("name"));
            }

            // Other is inserted at the front of both lists together, keeping makes and makesData
            // aligned; its empty JSON object has no models.
            makes.add(OTHER_INDEX, OTHER);
            makesData.add(OTHER_INDEX, new JSONObject());

            setMakeData();
        } catch (JSONException e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }

        // Sets the initial save button color; in add mode every field is empty, so it starts gray.
        check();

        // fillDetails runs only after the make list is loaded, because it looks up the stored make
        // in it.
        if (isEdittingVehicle) {
            fillDetails();
            ((TextView) findViewById(R.id.head_text)).setText(R.string.addvehicle_edit_vehicle);
            ((TextView) findViewById(R.id.save)).setText(R.string.addvehicle_save_vehicle);
            ((TextView) findViewById(R.id.cancel)).setText(R.string.addvehicle_delete_vehicle);
        } else {
            ((TextView) findViewById(R.id.head_text)).setText(R.string.addvehicle_add_vehicle);
            ((TextView) findViewById(R.id.save)).setText(R.string.addvehicle_save_vehicle);
            ((TextView) findViewById(R.id.cancel)).setText(getString(R.string.cancel));
        }
    }

    /**
     * Asks for confirmation; the first listener starts the delete and the second closes the dialog
     * with no effect.
     */
    private void promptDelete() {
        alertDialog.showAlert(this, "Are you sure you want to remove this vehicle?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteConfirmed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
    }

    /**
     * Deletes vehicleToEdit on the server, with the progress dialog shown until a callback hides
     * it. Success closes the screen; failure keeps it open and shows an alert so the user can try
     * again.
     */
    private void deleteConfirmed() {
        final String vehicleId = vehicleToEdit.getVehicleId();

        showIndicator();
        aceHttpClient.deleteVehicle(this, vehicleId, new AceHttpResponseCallback<List<Vehicle>>() {
            @Override
            public void successCallback(List<Vehicle> vehicles) {
                hideIndicator();
                Toast.makeText(AddVehicleActivity.this, "Vehicle Removed", Toast.LENGTH_SHORT).show();

                // reset the selected vehicle since the list changed
                dataSingleton.getInstance().selectedVehicle = null;
                dataSingleton.getInstance().selectedVehicleIndex = 0;
                finish();
            }

            @Override
            public void errorCallback(AceError error) {
                hideIndicator();

                Log.e(LOG_TAG, "AddVehicleActivity.deleteConfirmed error deleting vehicle:" + error.toString());
                alertDialog.showAlert(AddVehicleActivity.this, "Sorry, there was an error trying to delete your vehicle.  If it is still listed please try again later. (35)");
            }
        });
    }

    /**
     * Returns every field border, both free-text fields included, to gray; focus handlers call
     * this first and then highlight only the focused row, so at most one row is blue.
     */
    void resetBack() {
        findViewById(R.id.view1).setBackgroundResource(R.drawable.lightgrayborder);
        findViewById(R.id.view2).setBackgroundResource(R.drawable.lightgrayborder);
        findViewById(R.id.view3).setBackgroundResource(R.drawable.lightgrayborder);
        findViewById(R.id.view4).setBackgroundResource(R.drawable.lightgrayborder);
        findViewById(R.id.view5).setBackgroundResource(R.drawable.lightgrayborder);

        findViewById(R.id.make_other).setBackgroundResource(R.drawable.lightgrayborder);
        findViewById(R.id.model_other).setBackgroundResource(R.drawable.lightgrayborder);
    }

    /**
     * Makes the spinner pick-only. When it gains focus, it highlights the spinner's row, opens its
     * list and hides the soft keyboard, since no typed input is taken. Rows map as view2 to state,
     * view3 to make, view4 to model and view5 to color.
     */
    void setListener1(final EditSpinner spinner) {
        spinner.setEditable(false);

        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                resetBack();

                if (hasFocus) {
                    if (spinner == state) {
                        findViewById(R.id.view2).setBackgroundResource(R.drawable.bluelightborder);
                        state.showDropDown();
                        final InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(AddVehicleActivity.INPUT_METHOD_SERVICE);
                        assert inputManager != null;
                        inputManager.hideSoftInputFromWindow(state.getWindowToken(), 0);
                    }
                    if (spinner == make) {
                        findViewById(R.id.view3).setBackgroundResource(R.drawable.bluelightborder);
                        make.showDropDown();
                        final InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(AddVehicleActivity.INPUT_METHOD_SERVICE);
                        assert inputManager != null;
                        inputManager.hideSoftInputFromWindow(make.getWindowToken(), 0);
                    }
                    if (spinner == model) {
                        findViewById(R.id.view4).setBackgroundResource(R.drawable.bluelightborder);
                        model.showDropDown();
                        final InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(AddVehicleActivity.INPUT_METHOD_SERVICE);
                        assert inputManager != null;
                        inputManager.hideSoftInputFromWindow(model.getWindowToken(), 0);
                    }
                    if (spinner == color) {
                        findViewById(R.id.view5).setBackgroundResource(R.drawable.bluelightborder);
                        color.showDropDown();
                        final InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(AddVehicleActivity.INPUT_METHOD_SERVICE);
                        assert inputManager != null;
                        inputManager.hideSoftInputFromWindow(color.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Hooks up a free-text field: every text change re-runs check, and focusing the field
     * highlights it and moves its drop-down's list selection to the Other entry at index 0.
     */
    void setOtherTextListener(final TextView v) {
        v.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                check();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                resetBack();

                final int id = view.getId();
                if (id == R.id.make_other) {
                    // select the "other" entry in the make drop down
                    findViewById(R.id.make_other).setBackgroundResource(R.drawable.bluelightborder);
                    make.setListSelection(OTHER_INDEX);
                } else if (id == R.id.model_other) {
                    // select the "other" entry in the model drop down
                    findViewById(R.id.model_other).setBackgroundResource(R.drawable.bluelightborder);
                    model.setListSelection(OTHER_INDEX);
                } else {
                    Log.w(LOG_TAG, "AddVehicleActivity.setOtherTextListener - Invalid or unhandled view id");
                }
            }
        });
    }

    /**
     * Colors the save button by the rules saveCar enforces but does not block clicks, so saveCar
     * validates again. Make is valid when it is set and is either not Other or has free text.
     * Model is valid when the list or the free text has a value and, whenever make or model is
     * Other, the model free text is filled. Example: make Other with make text, an empty model and
     * model text passes; make Other with a model picked but empty model text fails.
     */
    void check() {
        final String p = plate.getText().toString();
        final String mk = make.getText().toString();
        final String md = model.getText().toString();
        final String cl = color.getText().toString();
        final String st = state.getText().toString();

        final String mko = ((EditText) findViewById(R.id.make_other)).getText().toString();
        final String mdo = ((EditText) findViewById(R.id.model_other)).getText().toString();

        boolean isInvalid = true;

        if ((!mk.isEmpty()) && ((!mk.equalsIgnoreCase(OTHER))
                || (!mko.isEmpty()))) {
            isInvalid = false;
        }

        boolean isInvalid2 = true;

        if (((!md.isEmpty()) || (!mdo.isEmpty()))
                && ((!(mk.equalsIgnoreCase(OTHER) || md.equalsIgnoreCase(OTHER)))
                || (!mdo.isEmpty()))) {
            isInvalid2 = false;
        }

        boolean inv = false;

        if (p.isEmpty()
                || isInvalid
                || isInvalid2
                || cl.isEmpty()
                || st.isEmpty()) {
            inv = true;
        }

        // Gray marks an incomplete form and light blue a complete one.
        if (inv) {
            findViewById(R.id.save).setBackgroundResource(R.drawable.lightgrayroundedges);
        } else {
            findViewById(R.id.save).setBackgroundResource(R.drawable.lightblueroundedges);
        }
    }

    /**
     * Fills the color drop-down from the colors string resource; picking a color re-checks the
     * form and clears the row highlight.
     */
    void setColorData() {
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.colors));

        color.setAdapter(adapter);
        color.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow3), 45, 30);

        color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check();
                resetBack();
            }
        });
    }

    /**
     * Fills the state drop-down from the states string resource; picking a state re-checks the
     * form and, if no make is set yet, opens the make list to lead the user on.
     */
    void setStateData() {
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.states));

        state.setAdapter(adapter);
        state.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow3), 45, 30);

        state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check();
                if (make.getText().length() == 0) {
                    make.showDropDown();
                }
            }
        });
    }

    /**
     * Binds the make list, with Other at position 0, to the make drop-down. A pick stores its
     * position as currentMake and reloads the models. Position 0 hides the model row and shows
     * both free-text fields, since an unlisted make has no models to offer. Any other position
     * hides them and opens the model list.
     */
    void setMakeData() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, makes);

        make.setAdapter(adapter);
        make.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow3), 45, 30);

        make.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check();
                currentMake = position;
                setModels();

                if (position == 0) {
                    findViewById(R.id.view4).setVisibility(View.GONE);
                    findViewById(R.id.view_other_make).setVisibility(View.VISIBLE);

                    findViewById(R.id.view_other_model).setVisibility(View.VISIBLE);
                    model.clearListSelection();
                } else {
                    findViewById(R.id.view4).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_other_make).setVisibility(View.GONE);

                    findViewById(R.id.view_other_model).setVisibility(View.GONE);
                    model.showDropDown();
                }
            }
        });
    }

    /**
     * Rebinds the model drop-down to the current models list. Position 0 (Other) shows the model
     * free-text field; any other position hides it and opens the color list if no color is set.
     */
    void setModelData() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, models);

        model.setAdapter(adapter);
        model.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow3), 45, 30);

        model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check();
                if (position == 0) {
                    findViewById(R.id.view_other_model).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_other_model).setVisibility(View.GONE);
                    if (color.getText().length() == 0) {
                        color.showDropDown();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds models from makesData for currentMake, puts Other at index 0 and rebinds the
     * adapter. It is skipped when currentMake is 0, the Other make, so the previous list and
     * adapter stay in place; a JSON error is logged and the adapter is not rebound.
     */
    void setModels() {
        if (currentMake > 0) {
            try {
                final JSONArray m = makesData.get(currentMake).getJSONArray("models");

                models.clear();
                for (int i = 0; i < m.length(); i++) {
                    final JSONObject mdl = m.getJSONObject(i);

                    models.add(mdl.getString("name"));
                }

                models.add(0, OTHER);

                setModelData();
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Validates with the same rules as check and, if anything is missing, only shows a toast.
     * Otherwise it resolves the final make and model text and sends the request.
     */
    void saveCar() {
        final String p = plate.getText().toString();
        final String mk = make.getText().toString();
        final String md = model.getText().toString();
        final String cl = color.getText().toString();
        final String st = state.getText().toString();

        final String mko = ((EditText) findViewById(R.id.make_other)).getText().toString();
        final String mdo = ((EditText) findViewById(R.id.model_other)).getText().toString();

        boolean isInvalid = true;

        if ((!mk.isEmpty()) && ((!mk.equalsIgnoreCase(OTHER)) || (!mko.isEmpty()))) {
            isInvalid = false;
        }

        boolean isInvalid2 = true;

        if (((!md.isEmpty()) || (!mdo.isEmpty())) && ((!(mk.equalsIgnoreCase(OTHER) || md
                .equalsIgnoreCase(OTHER))) || (!mdo.isEmpty()))) {
            isInvalid2 = false;
        }

        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);

        if (!p.isEmpty() && !isInvalid && !isInvalid2 && !cl.isEmpty() && !st.isEmpty()) {
            // create the vehicle
            final String setMk = mk.equalsIgnoreCase(OTHER) ? mko : mk;

            final String setMd;
            // Model text comes from the free-text field when the make or model is Other or no
            // model is picked; for example, a listed make with an empty model and model text "Y"
            // sends "Y".
            if (mk.equalsIgnoreCase(OTHER) || md.equalsIgnoreCase(OTHER)
                    || md.isEmpty()) {
                setMd = mdo;
            } else {
                setMd = md;
            }

            // One callback serves both create and update. Success hides the indicator, shows a
            // toast worded by mode and closes the screen; failure keeps the form for another try.
            final AceHttpResponseCallback<Vehicle> addOrUpdateVehicleCallback = new AceHttpResponseCallback<Vehicle>() {
                @Override
                public void successCallback(Vehicle vehicle) {
                    hideIndicator();

                    final String message = isEdittingVehicle ? "Vehicle Updated" : "Vehicle Added.";
                    Toast.makeText(AddVehicleActivity.this, message, Toast.LENGTH_SHORT).show();

                    finish();
                }

                @Override
                public void errorCallback(AceError error) {
                    hideIndicator();
                    Log.w(LOG_TAG, "error trying to create the vehicle " + error.toString());
                    alertDialog.showAlert(AddVehicleActivity.this, "Sorry, there was an error trying to create your vehicle.  Please try again later. (36)");
                }
            };

            // The indicator is shown before the request so that either callback's hideIndicator
            // has a dialog to dismiss.
            showIndicator();

            // reset the selected vehicle before adding or updating
            dataSingleton.getInstance().selectedVehicle = null;
            dataSingleton.getInstance().selectedVehicleIndex = 0;

            // Edits send UpdateVehicleInfo carrying the existing vehicle id; new vehicles send
            // VehicleProto, with no id set here.
            if (isEdittingVehicle) {
                final UpdateVehicleInfo vehicle = new UpdateVehicleInfo();
                vehicle.setVehicleColor(cl);
                vehicle.setVehicleModel(setMd);
                vehicle.setVehicleMake(setMk);
                vehicle.setVehicleState(st);
                vehicle.setIsDefault(checkBox.isChecked());
                vehicle.setVehicleLicensePlate(p);
                vehicle.setVehicleId(vehicleToEdit.getVehicleId());
                aceHttpClient.updateVehicle(this, vehicle, addOrUpdateVehicleCallback);
            } else {
                final VehicleProto vehicle = new VehicleProto();
                vehicle.setVehicleColor(cl);
                vehicle.setVehicleModel(setMd);
                vehicle.setVehicleMake(setMk);
                vehicle.setVehicleState(st);
                vehicle.setIsDefault(checkBox.isChecked());
                vehicle.setVehicleLicensePlate(p);
                aceHttpClient.createVehicle(this, vehicle, addOrUpdateVehicleCallback);
            }
        } else {
            Toast.makeText(this, "Please fill out all fields.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showIndicator() {
        // Keeps the dialog in prog so that hideIndicator and onPause can dismiss it; the user can
        // also cancel it.
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
        // prog is null until the first showIndicator call.
        if (prog != null) {
            prog.dismiss();
        }
    }

    /**
     * Reads the whole cars.json asset as UTF-8 text, sizing the buffer by available(), and returns
     * null if opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            final InputStream is = getAssets().open("cars.json");
            final int size = is.available();
            final byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
	public void onPause() {
		// Dismisses any showing progress dialog when the screen pauses, so it does not stay on a
		// window that is going away.
		super.onPause();
		if (prog != null) {
			prog.dismiss();
		}
	}
}
