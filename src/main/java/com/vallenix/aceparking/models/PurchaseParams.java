/*
 * Carries the data of one purchase request (user, purchase type, vehicle, card, transaction cost,
 * id and tag, plus a list of reservations) in final fields. Instances are made through the nested
 * builder: builder() returns a fresh one, its setters return it for chaining, and build() copies
 * the collected state into a new object. The constructor is package-private, so code outside this
 * package can only use the builder. The builder gathers reservations in a growable list that it
 * creates lazily, and build() turns that list into an unmodifiable snapshot.
 */
package com.vallenix.aceparking.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PurchaseParams {
    private final String userId;
    private final String purchaseType;
    private final String vehicleId;
    private final List<ReservationParams> reservations;
    private final int transactionCost;
    private final String cardId;
    private final String transactionId;
    private final String transactionTag;

    /**
     * Stores the given list reference without copying; build() takes care to pass an unmodifiable
     * snapshot.
     */
    PurchaseParams(String userId, String purchaseType, String vehicleId, List<ReservationParams> reservations, int transactionCost, String cardId, String transactionId, String transactionTag) {
        this.userId = userId;
        this.purchaseType = purchaseType;
        this.vehicleId = vehicleId;
        this.reservations = reservations;
        this.transactionCost = transactionCost;
        this.cardId = cardId;
        this.transactionId = transactionId;
        this.transactionTag = transactionTag;
    }

    public static PurchaseParamsBuilder builder() {
        return new PurchaseParamsBuilder();
    }

    public String getUserId() {
        return userId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * When built through the builder, this list is an unmodifiable Collections list, so calling
     * add or remove on it throws UnsupportedOperationException.
     */
    public List<ReservationParams> getReservations() {
        return reservations;
    }

    public int getTransactionCost() {
        return transactionCost;
    }

    public String getCardId() {
        return cardId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionTag() {
        return transactionTag;
    }

    public static class PurchaseParamsBuilder {
        private String userId;
        private String purchaseType;
        private String vehicleId;
        /**
         * Null until the first reservation(...) or reservations(...) call creates it.
         */
        private ArrayList<ReservationParams> reservations;
        /**
         * Left at 0 when transactionCost(...) is never called.
         */
        private int transactionCost;
        private String cardId;
        private String transactionId;
        private String transactionTag;

        PurchaseParamsBuilder() {
        }

        /**
         * Can be called more than once. Each call makes a separate object, and reservations added
         * to the builder afterwards do not show up in objects built earlier.
         */
        public PurchaseParams build() {
            List reservations;
            // A null list counts as size 0. For example, zero reservations gives the shared empty
            // list, one gives a singleton list holding that element, and three are copied into a
            // new ArrayList that is then wrapped as unmodifiable.
            switch (this.reservations == null ? 0 : this.reservations.size()) {
                case 0:
                    reservations = Collections.emptyList();
                    break;
                case 1:
                    reservations = Collections.singletonList(this.reservations.get(0));
                    break;
                default:
                    reservations = Collections.unmodifiableList(new ArrayList(this.reservations));
            }

            return new PurchaseParams(userId, purchaseType, vehicleId, reservations, transactionCost, cardId, transactionId, transactionTag);
        }

        public PurchaseParamsBuilder cardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        /**
         * Empties the list but keeps it, and does nothing if no reservation was ever added;
         * objects already built keep their own snapshot.
         */
        public PurchaseParamsBuilder clearReservations() {
            if (this.reservations != null) {
                this.reservations.clear();
            }

            return this;
        }

        public PurchaseParamsBuilder purchaseType(String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        /**
         * Each call appends, so duplicates and null elements are kept in order.
         */
        public PurchaseParamsBuilder reservation(ReservationParams reservation) {
            if (this.reservations == null) {
                this.reservations = new ArrayList();
            }

            this.reservations.add(reservation);
            return this;
        }

        public PurchaseParamsBuilder reservations(Collection<? extends ReservationParams> reservations) {
            if (this.reservations == null) {
                this.reservations = new ArrayList();
            }

            // Creates the list even when the given collection is empty; a null collection makes
            // ArrayList.addAll throw NullPointerException.
            this.reservations.addAll(reservations);
            return this;
        }

        public String toString() {
            // Shows the builder's own list, printed as "null" if no reservation was ever added.
            return "PurchaseParams.PurchaseParamsBuilder(userId=" + this.userId + ", purchaseType=" + this.purchaseType + ", vehicleId=" + this.vehicleId + ", reservations=" + this.reservations + ", transactionCost=" + this.transactionCost + ", cardId=" + this.cardId + ", transactionId=" + this.transactionId + ", transactionTag=" + this.transactionTag + ")";
        }

        /**
         * Each setter replaces the previous value, so the last call before build() wins.
         */
        public PurchaseParamsBuilder transactionCost(int transactionCost) {
            this.transactionCost = transactionCost;
            return this;
        }

        public PurchaseParamsBuilder transactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public PurchaseParamsBuilder transactionTag(String transactionTag) {
            this.transactionTag = transactionTag;
            return this;
        }

        public PurchaseParamsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public PurchaseParamsBuilder vehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }
    }
}
