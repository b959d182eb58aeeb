/*
 * Feeds a photo grid with one cell per bitmap, each with a delete button, plus a trailing add cell
 * while there are fewer than four bitmaps. Deleting removes the bitmap at that position from this
 * adapter's list and from PhotoActivity.bitmaps and drops the matching name and file. It then
 * rebuilds RestaurantActivity.pictureUrls from the remaining names and sets a fresh adapter on the
 * grid. The lists passed in are the caller's and are changed in place, and removal by index
 * assumes bitmaps, PhotoActivity.bitmaps, names and files line up position by position.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.tablemanager.PhotoActivity;
import service.jujutec.shangfankuai.tablemanager.RestaurantActivity;

public class PhotoGridAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Bitmap> bitmaps;
    private List<File> files;
    private List<String> names;
    private float spacing;
    private GridView gridView;
    private String[] paths;

    public PhotoGridAdapter2(Context context, List<Bitmap> bitmaps,
                             List<String> names, List<File> files, float spacing,
                             GridView gridView, String[] paths) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
        this.names = names;
        this.files = files;
        this.spacing = spacing;
        this.gridView = gridView;
        this.paths = paths;
    }

    @Override
    public int getCount() {

        // one extra cell for the "add photo" entry while fewer than 4 photos exist
        if (bitmaps.size() == 0) {
            // Worked counts: 0 bitmaps give 2 cells, 2 give 3, 3 give 4, 4 give 4 and 6 give 6.
            // Only at four or more bitmaps is no add cell counted.
            return 2;
        } else if (bitmaps.size() < 4) {
            return bitmaps.size() + 1;
        } else {
            return bitmaps.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot read a row object through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell inflates the layout and caches its image, button and text views in the tag;
        // recycled cells reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_baserecall, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.grid_baseracall_image);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.grid_baseracall_button);
            holder.textView = (TextView) convertView.findViewById(R.id.grid_baseracall_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs the bitmap count through LogUtils on every cell bind.
        LogUtils.printContent(context, "sizse:" + bitmaps.size());
        // This branch covers the cell right after the last bitmap and every cell when there are
        // none. With no bitmaps the count is 2, so positions 0 and 1 both land here. Position 0
        // then hides its image, and position 1 shows the add image and text.
        if (position == bitmaps.size() || bitmaps.size() == 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.imageView.setVisibility(View.GONE);
            }
            // The add image is decoded from resources again on every bind of this cell.
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.in_fo_pi));
            holder.deleteButton.setVisibility(View.GONE);
            holder.textView.setText("\u6dfb\u52a0\u7167\u7247");
            if (position == 4) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(bitmaps.get(position));
            // A new listener is attached on each bind, capturing the current position. A recycled
            // button therefore deletes the index of the row it now shows.
            holder.deleteButton.setOnClickListener(new RemovePhotoListener(position));
        }

        return convertView;
    }

    /**
     * Reads the spacing from the dimension resource, clears the grid's selection highlight, and
     * sets a new adapter over the same lists and the current paths array. The grid redraws with
     * the updated count.
     */
    public void initGridView() {
        spacing = context.getResources().getDimension(R.dimen.dp);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Because the listener may have replaced paths with the compacted array, the new adapter
        // is built from that array.
        PhotoGridAdapter2 baseRecallGridViewAdapter = new PhotoGridAdapter2(
                context, bitmaps, names, files, spacing, gridView, paths);

        if (bitmaps.size() < 4) {
            int gridviewCalWidth = bitmaps.size() + 1;
        } else {
            int gridviewCalWidth = bitmaps.size();
        }
        gridView.setAdapter(baseRecallGridViewAdapter);
    }

    class RemovePhotoListener implements View.OnClickListener {
        private int position;
        private String[] otherPath;

        public RemovePhotoListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (paths != null) {
                // Compaction runs only when the first path is the empty string. The new array is
                // one shorter and receives the non-empty paths in order, e.g. {"", "a", "b"}
                // becomes {"a", "b"}. If more than one entry is empty, the trailing slots stay
                // null. An empty paths array throws here on paths[0].
                if (paths[0].equals("")) {
                    // keep only the non-empty paths
                    otherPath = new String[paths.length - 1];
                    int num = 0;
                    for (String item : paths) {
                        if (!item.equals("")) {
                            otherPath[num] = item;
                            num++;
                        }
                    }
                }
                // Each compacted path not already in names is appended, so duplicates are skipped.
                // After that, paths refers to the compacted array.
                if (otherPath != null && otherPath.length > 0) {
                    for (int i = 0; i < otherPath.length; i++) {
                        if (!names.contains(otherPath[i])) {
                            names.add(otherPath[i]);
                        }
                    }
                    paths = otherPath;
                }
            }

            // The bitmap at this position is recycled and removed from both lists. Each list must
            // have an entry there, or get throws IndexOutOfBoundsException.
            bitmaps.get(position).recycle();
            bitmaps.remove(position);
            PhotoActivity.bitmaps.get(position).recycle();
            PhotoActivity.bitmaps.remove(position);
            // names shrinks only when paths is non-null, so with null paths the names list keeps
            // its entry for the deleted photo.
            if (paths != null) {
                names.remove(position);
            }
            // The URL string puts a comma before every name, e.g. names ["a", "b"] give ",a,b".
            // With no names left it is empty.
            if (paths != null && paths.length > 0) {
                if (names.size() > 0) {
                    RestaurantActivity.pictureUrls = "";
                    for (int x = 0; x < names.size(); x++) {
                        RestaurantActivity.pictureUrls += "," + names.get(x);
                    }
                } else {
                    RestaurantActivity.pictureUrls = "";
                }
                System.out.println("=====res"
                        + RestaurantActivity.pictureUrls);
            }

            // files shrinks only when it is non-null and non-empty; otherwise deletion leaves it
            // untouched.
            if (files != null) {
                if (files.size() > 0) {
                    files.remove(position);
                }
            }
            // A new adapter is set on the grid so the count and cell positions are recomputed
            // after the removal.
            initGridView();
        }
    }

    public class ViewHolder {
        public ImageView imageView;
        public Button deleteButton;
        public TextView textView;

    }
}
