/*
 * Immutable query parameters for fetching parking lots, built through Lombok's generated builder
 * and read through its generated getters.
 */
package com.vallenix.aceparking.models;

@lombok.Builder
@lombok.Getter
public class ParkingLotsGetParams {
    private final double latitude;
    private final double longitude;

    private final int maximumDistanceMeters;

    private final long dateStart;
    private final long dateEnd;

    private final int resBlockManyReservations;
}
