/*
 * Describes one vehicle by id, license plate, state, make, model, colour and a default flag, as an
 * immutable object built through VehicleParamsBuilder. Callers obtain a builder from builder(),
 * chain setters in any order, then call build(). The result holds whatever was set, with null for
 * unset strings and false for isDefault, and nothing is validated.
 */
package com.vallenix.aceparking.models;

public class VehicleParams {
    private final String vehicleId;
    private final String vehicleLicensePlate;
    private final String vehicleState;
    private final String vehicleMake;
    private final String vehicleModel;
    private final String vehicleColor;
    /**
     * Primitive flag, so a vehicle whose builder never called isDefault reports false.
     */
    private final boolean isDefault;

    /**
     * Package-private, so code outside the package must use the builder; all six strings are
     * positional, and swapping vehicleMake and vehicleModel in build() would still compile.
     */
    VehicleParams(String vehicleId, String vehicleLicensePlate, String vehicleState, String vehicleMake, String vehicleModel, String vehicleColor, boolean isDefault) {
        this.vehicleId = vehicleId;
        this.vehicleLicensePlate = vehicleLicensePlate;
        this.vehicleState = vehicleState;
        this.vehicleMake = vehicleMake;
        this.vehicleModel = vehicleModel;
        this.vehicleColor = vehicleColor;
        this.isDefault = isDefault;
    }

    public static VehicleParamsBuilder builder() {
        return new VehicleParamsBuilder();
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleLicensePlate() {
        return vehicleLicensePlate;
    }

    public String getVehicleState() {
        return vehicleState;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Mutable and reusable; each setter replaces one field and returns this, so a later call for
     * the same field discards the earlier value.
     */
    public static class VehicleParamsBuilder {
        private String vehicleId;
        private String vehicleLicensePlate;
        private String vehicleState;
        private String vehicleMake;
        private String vehicleModel;
        private String vehicleColor;
        private boolean isDefault;

        VehicleParamsBuilder() {
        }

        /**
         * Snapshots the current builder values into a new VehicleParams; the builder keeps its
         * state, so further setters followed by another build() give a separate instance.
         */
        public VehicleParams build() {
            return new VehicleParams(vehicleId, vehicleLicensePlate, vehicleState, vehicleMake, vehicleModel, vehicleColor, isDefault);
        }

        public VehicleParamsBuilder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        /**
         * Prints all seven fields in declaration order, with null for strings never set.
         */
        public String toString() {
            return "VehicleParams.VehicleParamsBuilder(vehicleId=" + this.vehicleId + ", vehicleLicensePlate=" + this.vehicleLicensePlate + ", vehicleState=" + this.vehicleState + ", vehicleMake=" + this.vehicleMake + ", vehicleModel=" + this.vehicleModel + ", vehicleColor=" + this.vehicleColor + ", isDefault=" + this.isDefault + ")";
        }

        public VehicleParamsBuilder vehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
            return this;
        }

        public VehicleParamsBuilder vehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }

        /**
         * Stores the plate string exactly as given; no trimming or case change happens here.
         */
        public VehicleParamsBuilder vehicleLicensePlate(String vehicleLicensePlate) {
            this.vehicleLicensePlate = vehicleLicensePlate;
            return this;
        }

        public VehicleParamsBuilder vehicleMake(String vehicleMake) {
            this.vehicleMake = vehicleMake;
            return this;
        }

        public VehicleParamsBuilder vehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
            return this;
        }

        public VehicleParamsBuilder vehicleState(String vehicleState) {
            this.vehicleState = vehicleState;
            return this;
        }
    }
}
