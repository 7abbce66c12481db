/*
 * Binds status images or videos, given as file paths, to an AdapterView in reverse order. Each row
 * has a number, a thumbnail, a share button and an action button. When flag is 1, the action
 * deletes the file after confirmation. Any other value makes it copy the file into a folder named
 * after app_name on external storage. isImageStatus chooses the dialog texts, the share MIME type,
 * the screen a tapped thumbnail opens, and whether saveImage or saveVideo runs.
 */
package com.vallerex.app.scan.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.VideoSaveListener;
import com.vallerex.app.scan.activity.ActVideoS;
import com.vallerex.app.scan.activity.ActViewFinal;
import com.vallerex.app.scan.other.MediaScanner;
import com.vallerex.app.scan.other.SaveVideoTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AdaptImgVideo extends BaseAdapter {

    public Context context = null;
    /**
     * Held by reference, so a delete here also removes the entry from the list the caller passed
     * in.
     */
    public ArrayList<String> imageList;
    /**
     * Created along with the adapter, so it posts to the looper of the thread that builds the
     * adapter. saveVideo uses it to get back onto that thread.
     */
    public Handler handlerAdapter = new Handler();
    public boolean isImageStatus;
    private LayoutInflater inflater = null;
    private final int flag;

    public AdaptImgVideo(Context context, ArrayList<String> imageList, int flag, boolean isImageStatus) {
        this.context = context;
        this.imageList = imageList;
        this.flag = flag;
        this.isImageStatus = isImageStatus;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder tag only when no old row is
        // passed in. Every listener is set again below, since a recycled row still carries the
        // listeners for another position.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.s_lst_items, parent, false);
            holder.imageview = view.findViewById(R.id.thumbImage);
            holder.imgDownDelete = view.findViewById(R.id.imgDownDelete);
            holder.tvStatusNum = view.findViewById(R.id.tvStatusNum);
            holder.layoutShare = view.findViewById(R.id.layoutShare);
            holder.layDownDelete = view.findViewById(R.id.layDownDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Glide.with(context).load("file://" + imageList.get(imageList.size() - position - 1)).into(holder.imageview);
        // Numbers follow the on-screen order, starting at 1, not the index in imageList.
        holder.tvStatusNum.setText(String.valueOf(position + 1));

        if (flag == 1) {
            holder.imgDownDelete.setImageResource(R.drawable.ic_delete);
            holder.layDownDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    if (isImageStatus) {
                        builder.setMessage("Are you sure you want to delete this Image?");
                    } else {
                        builder.setMessage("Are you sure you want to delete this Video?");
                    }
                    builder.setNegativeButton("No", null);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The index is recomputed from the list size at tap time: with 5 paths
                            // and position 1 it is index 3. The entry is removed only if deleting
                            // the file succeeds.
                            File f = new File(imageList.get((imageList.size() - position) - 1));
                            if (f.delete()) {
                                // remove(Object) drops the first entry equal to this path.
                                imageList.remove(imageList.get((imageList.size() - position) - 1));
                                // Sends the deleted file's URI to the media scanner so the media
                                // store can drop the entry.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                                // Redraws the rows, so positions and numbers shift to match the
                                // shortened list.
                                notifyDataSetChanged();
                            }
                        }
                    });

                    builder.create().show();
                }
            });
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isImageStatus) {
                        Intent intent = new Intent(context, ActViewFinal.class);
                        // Id is the on-screen position, not the reversed list index.
                        intent.putExtra("Id", position);
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActVideoS.class);
                        intent.putExtra("path", imageList.get(imageList.size() - position - 1));
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    }
                }
            });
            holder.layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isImageStatus) {
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_SEND);
                        // getUriForFile needs this authority to be declared for a FileProvider
                        // whose paths cover the file, and it throws IllegalArgumentException
                        // otherwise. The read grant lets the chosen app open the content URI.
                        intent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.vallerex.app.scan.provider", new File(imageList.get(imageList.size() - position - 1))));
                        intent2.setType("image/*");
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent2, "Send Image via:"));
                    } else {
                        Intent actionSend = new Intent();
                        actionSend.setAction(Intent.ACTION_SEND);
                        actionSend.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.vallerex.app.scan.provider", new File(imageList.get(imageList.size() - position - 1))));
                        actionSend.setType("video/*");
                        actionSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(actionSend, "Send video via:"));
                    }
                }
            });
        } else {
            // Save mode: the action button copies the shown file instead of deleting it.
            holder.layDownDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isImageStatus) {
                        saveImage(imageList.get(imageList.size() - position - 1));
                    } else {
                        saveVideo(imageList.get(imageList.size() - position - 1));
                    }
                }
            });

            holder.layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isImageStatus) {
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_SEND);
                        intent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.vallerex.app.scan.provider", new File(imageList.get(imageList.size() - position - 1))));
                        intent2.setType("image/*");
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent2, "Send Image via:"));
                    } else {
                        Intent actionSend = new Intent();
                        actionSend.setAction(Intent.ACTION_SEND);
                        actionSend.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.vallerex.app.scan.provider", new File(imageList.get(imageList.size() - position - 1))));
                        actionSend.setType("video/*");
                        actionSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(actionSend, "Send video via:"));
                    }
                }
            });

            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isImageStatus) {
                        Intent intent = new Intent(context, ActViewFinal.class);
                        intent.putExtra("Id", position);
                        // In this mode, images are tagged "recent" and videos "false".
                        intent.putExtra("Is_From", "recent");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActVideoS.class);
                        intent.putExtra("path", imageList.get(imageList.size() - position - 1));
                        intent.putExtra("Is_From", "false");
                        context.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }


    /**
     * Creates the target folder <external storage>/<app_name>/<status_video> and shows a
     * non-cancelable progress dialog with max 1. The copy itself runs inside SaveVideoTask.
     */
    public void saveVideo(String path) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("Video is Downloading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        final String mainStorageDirPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.status_video);
        File mainStorageDir = new File(mainStorageDirPath);
        if (!mainStorageDir.exists())
            mainStorageDir.mkdirs();

        progressDialog.setMax(1);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The task gets the source path and the progress dialog. The callback's work is posted to
        // handlerAdapter, so the dialog and the toasts run on the thread that created the adapter,
        // whatever thread the task calls back on.
        new SaveVideoTask(path, progressDialog, new VideoSaveListener() {
            @Override
            public void onVideoSaved(final String downloadedPath) {
                handlerAdapter.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        // SaveVideoTask hands on null when the copy failed.
                        if (downloadedPath == null) {
                            Toast.makeText(context, "Video Download Failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new MediaScanner(context, new File(downloadedPath));
                        Toast.makeText(context, "Video Downloaded Successfully", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).execute();

    }

    /**
     * Copies on the calling thread into <external storage>/<app_name>/<status_image>, keeping the
     * source file name. An existing file with the same name is overwritten, because
     * FileOutputStream truncates it.
     */
    public void saveImage(String path) {
        String mainStorageDirPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.status_image);
        File mainStorageDir = new File(mainStorageDirPath);
        if (!mainStorageDir.exists())
            mainStorageDir.mkdirs();

        // The file name is the part after the last "/": for /x/.Statuses/a.jpg it is a.jpg.
        String[] splitArray = path.split("/");
        String fileName = splitArray[splitArray.length - 1];
        // try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(mainStorageDirPath + "/" + fileName)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Image Download Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The scan and the toast run only once the copy has succeeded.
        File savedFile = new File(mainStorageDirPath + "/" + fileName);

        // The MIME type given to the scanner is image/jpeg for every extension.
        MediaScannerConnection.scanFile(context, new String[]{savedFile.getPath()}, new String[]{"image/jpeg"}, null);
        Toast.makeText(context, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Caches a row's views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView imageview;
        ImageView imgDownDelete;
        TextView tvStatusNum;
        RelativeLayout layoutShare;
        RelativeLayout layDownDelete;
    }

}
