/*
 * Lists saved barcode images from the create history, each row showing the image file's name, its
 * saved date and the image, with view, share and delete actions. onBindViewHolder resolves the
 * SaveHistory at a position to a File from its save path and sets click listeners that capture
 * that file and entry. Viewing copies the row's loaded drawable into a dialog, sharing sends the
 * file through a chooser, and deleting removes the file, then the database record through the
 * static SaveHistoryORM held by FragmentCreateBarcode, then the list entry. The histories list is
 * the caller's own object and is changed in place on delete.
 */
package com.galtator.freebarcodegenerator.codes.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.historyscan.FragmentCreateBarcode;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class CreateCodeHistory extends RecyclerView.Adapter<CreateCodeHistory.CreateViewHolder> {

    public Context context;
    /**
     * Shared with the caller: delete removes entries from this same list, so the caller sees the
     * removal too.
     */
    public ArrayList<SaveHistory> histories;

    public CreateCodeHistory(Context context, ArrayList<SaveHistory> histories) {

        this.context = context;
        this.histories = histories;
    }

    @NonNull
    @Override
    public CreateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context, while dialogs, toasts and intents below
        // use the adapter's context.
        @NonNull View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_create_code, parent, false);
        return new CreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreateViewHolder holder, int position) {

        final SaveHistory history = histories.get(position);

        // The file is checked again in each click handler, since it can be removed after the row
        // was bound.
        final File file = new File(history.getSavepath());
        // The name, date and image are shown only when the file is still on disk; otherwise they
        // are cleared, since the holder may still show the row it was bound to before.
        if (file.exists()) {
            holder.tvCode.setText(file.getName());
            holder.tvDate.setText(history.getDate());
            // Picasso loads the image off the main thread, so the row may show no image for a
            // short while.
            Picasso.get().load(file).into(holder.imgCode);
        } else {
            // Cancelling stops a load started for an earlier binding of this holder from filling
            // the cleared image later.
            Picasso.get().cancelRequest(holder.imgCode);
            holder.tvCode.setText(null);
            holder.tvDate.setText(null);
            holder.imgCode.setImageDrawable(null);
        }

        // Listeners are replaced on every bind, so a recycled holder always acts on the entry it
        // currently shows.
        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file != null && file.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.dialog_view_qr, null);
                    ImageView img = view.findViewById(R.id.img_qr);
                    ImageView imgClose = view.findViewById(R.id.img_close);
                    // The dialog reuses the row's loaded drawable rather than reading the file
                    // again; if Picasso has not finished, the dialog image keeps whatever its
                    // layout sets.
                    Drawable imgDrawable = holder.imgCode.getDrawable();
                    if (imgDrawable != null) {
                        img.setImageDrawable(imgDrawable);
                    }
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The close icon is inside the custom view, so the dialog must exist before
                    // its listener can dismiss it.
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(context, "File not exists!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty builder gives a VM policy with no checks, set before the file is
                // shared.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                if (file != null && file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT, "You using " + context.getString(R.string.app_name)
                            + " application :  http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    // On API 24 and up the file is shared as a content uri from the FileProvider,
                    // with read permission granted to the receiving app; the authority string must
                    // match a provider the app declares, or getUriForFile throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.galtator.freebarcodegenerator.provider", file));
                    } else {
                        // Below API 24 a plain file uri is passed instead.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    // createChooser lets the user pick the receiving app each time, under the
                    // title "Share Via".
                    context.startActivity(Intent.createChooser(intent, "Share Via"));
                } else {
                    Toast.makeText(context, "File not exists!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file != null && file.exists()) {
                    Uri uri;

                    // The uri is built the same way as in share, so which branch of the delete
                    // below runs depends on the API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, "com.galtator.freebarcodegenerator.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    if (uri != null) {
                        // A plain file uri has no provider to delete through, so its file is
                        // deleted directly.
                        int deleted = "file".equals(uri.getScheme()) ? (file.delete() ? 1 : 0)
                                : context.getContentResolver().delete(uri, null, null);
                        if (deleted > -1) {
                            // The record and list entry are removed only when the fragment's
                            // static ORM has been set; otherwise nothing changes in the list.
                            SaveHistoryORM saveHistoryORM = FragmentCreateBarcode.saveHistoryORM;
                            if (saveHistoryORM != null) {
                                saveHistoryORM.delete(context, history);
                                // remove(Object) drops the first entry equal to history, and
                                // notifyDataSetChanged rebinds every row since positions shift.
                                histories.remove(history);
                                notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // When the file is already gone, only the database record and the list entry
                    // are removed.
                    SaveHistoryORM saveHistoryORM = FragmentCreateBarcode.saveHistoryORM;
                    if (saveHistoryORM != null) {
                        saveHistoryORM.delete(context, history);
                        histories.remove(history);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class CreateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCode;
        public TextView tvFormat;
        public TextView tvShare;
        public TextView tvDate;
        public TextView tvDelete;
        public TextView tvView;
        public ImageView imgCode;

        public CreateViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCode = itemView.findViewById(R.id.tv_code);
            tvFormat = itemView.findViewById(R.id.tv_format);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvView = itemView.findViewById(R.id.tv_view);
            imgCode = itemView.findViewById(R.id.img_code);
        }
    }
}
