/*
 * Base for RecyclerView lists of single text rows. Subclasses say which text a position shows and
 * what a click does. This class inflates item_text rows and routes clicks through the holder.
 * inflateRow is also called by the ListView adapters, so every list uses the same row layout.
 */
package tv.player.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.easyultra.R;

/** Rows of text; a click on a row goes to onItemClick. */
public abstract class TextAdapter extends RecyclerView.Adapter<TextAdapter.Holder> {

    public abstract String textAt(int position);

    public abstract void onItemClick(int position);

    /**
     * Inflated with attachToRoot false so the parent's layout params apply while the list does the
     * adding.
     */
    public static TextView inflateRow(ViewGroup parent) {
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateRow(parent));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(textAt(position));
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
            // The listener is set once per holder, and the position is looked up when the click
            // happens because holders are rebound to other rows.
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or has no binding yet, so the click is
            // dropped.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                ((TextAdapter) getBindingAdapter()).onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
