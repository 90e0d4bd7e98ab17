/*
 * Keeps the cart as LiveData wrapping one insertion-ordered set. Each change edits that same set
 * in place and then sets it again, because LiveData notifies observers only on setValue. setValue
 * must run on the main thread.
 */
package com.vallenix.aceparking.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.aceparking.models.CartEntry;

import java.util.LinkedHashSet;
import java.util.Set;

public class CartViewModel extends ViewModel {

    private final MutableLiveData<Set<CartEntry>> cartEntries = new MutableLiveData<>(new LinkedHashSet<>());

    public LiveData<Set<CartEntry>> getCartEntries() {
        return cartEntries;
    }

    public void addCartEntry(CartEntry cartEntry) {
        // A duplicate entry is not added twice, as judged by CartEntry's equals and hashCode, but
        // observers are still notified.
        cartEntries.getValue().add(cartEntry);
        cartEntries.setValue(cartEntries.getValue());
    }

    public void removeCartEntry(CartEntry cartEntry) {
        cartEntries.getValue().remove(cartEntry);
        cartEntries.setValue(cartEntries.getValue());
    }

    public void clearCartEntries() {
        cartEntries.getValue().clear();
        cartEntries.setValue(cartEntries.getValue());
    }
}
