/*
 * Lists envelopes as rows with a checkbox and tracks which envelopes are checked in a separate
 * list. Binding marks a row checked when that list contains the row's envelope, then attaches a
 * listener that adds or removes the envelope as the user toggles it. The checked list is therefore
 * edited in place, and a caller reading getCheckedItems sees the changes. setItems and
 * setCheckedItems both store the given lists by reference.
 */
package com.welrarix.fino.envelope.card.edit.link;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.data.account.model.Envelope;

import java.util.ArrayList;
import java.util.List;

public final class CheckboxAccountAdapter extends RecyclerView.Adapter<CheckboxAccountAdapter.CheckableViewHolder> {
    public static final class CheckableViewHolder extends RecyclerView.ViewHolder {
        public CheckableViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private List<Envelope> items = new ArrayList<>();
    /**
     * Membership is decided by List.contains and remove, so it relies on Envelope equality; it
     * starts empty, so every row binds unchecked until setCheckedItems supplies a list.
     */
    private List<Envelope> checkedItems = new ArrayList<>();

    public final void setItems(@NonNull List<Envelope> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CheckableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_with_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckableViewHolder holder, int position) {
        final Envelope envelope = items.get(position);
        final boolean isChecked = checkedItems.contains(envelope);
        final AppCompatCheckBox checkbox = ((AppCompatCheckBox) holder.itemView.findViewById(ViewIds.checkbox));
        checkbox.setText(envelope.getDisplayName());
        // Detach the listener of a recycled view so setChecked does not update the previous item
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(isChecked);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the field when the box is toggled rather than when the row is bound, so a
                // list swapped in by setCheckedItems after binding is the one that gets updated.
                final List<Envelope> checkedItems = getCheckedItems();

                if (isChecked) checkedItems.add(envelope);
                else           checkedItems.remove(envelope);
            }
        });
    }

    public final void setCheckedItems(@NonNull List<Envelope> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public final List<Envelope> getItems() { return this.items; }

    public final List<Envelope> getCheckedItems() {
        return this.checkedItems;
    }
}
