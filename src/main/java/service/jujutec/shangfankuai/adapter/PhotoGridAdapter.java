/*
 * Drives a photo grid of up to four bitmaps, plus an add tile after the last photo while fewer
 * than four exist. getView shows each bitmap with a delete button and shows the add tile with a
 * plus image and a label. A delete click rebuilds the path list from originalPaths and removes the
 * bitmap at that position from both this adapter's list and PhotoActivity.bitmaps. It then
 * recomputes the remaining paths and the comma-joined RestaurantActivity.pictureUrls. Finally
 * initGridView installs a fresh PhotoGridAdapter2 and resizes the grid. The bitmaps, paths and
 * files lists are the caller's own objects.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import service.jujutec.shangfankuai.tablemanager.PhotoActivity;
import service.jujutec.shangfankuai.tablemanager.RestaurantActivity;

public class PhotoGridAdapter extends BaseAdapter
{
    private GridView gridView;
    private Context context;
    private LayoutInflater inflater;
    private List<Bitmap> bitmaps;
    private float dpScale;
    private PhotoGridAdapter2 innerAdapter;
    /**
     * Holds the non-empty entries of originalPaths and is rebuilt on each delete click. Slots
     * beyond the last non-empty entry are null.
     */
    private String[] selectedPaths;
    /**
     * originalPaths without the deleted photo's path, which initGridView passes to
     * PhotoGridAdapter2. It stays null until the first delete.
     */
    private String[] remainingPaths;
    private String[] originalPaths;

    public class PhotoHolder
    {
        public ImageView image;
        public Button deleteButton;
        public TextView label;
    }

    private List<String> paths;
    private List<File> files;

    public PhotoGridAdapter(Context context, List<Bitmap> bitmaps, List<String> paths, List<File> files,
            float dpScale, GridView gridView, PhotoGridAdapter2 innerAdapter, String[] originalPaths)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
        this.paths = paths;
        this.files = files;
        this.dpScale = dpScale;
        this.gridView = gridView;
        this.innerAdapter = innerAdapter;
        this.originalPaths = originalPaths;

    }

    @Override
    public int getCount()
    {
        // Adds one cell for the add tile while fewer than four photos exist. So 0 to 3 photos give
        // 1 to 4 cells, and 4 photos give 4 cells with no add tile.
        return bitmaps.size() < 4 ? bitmaps.size() + 1 : bitmaps.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhotoHolder holder = null;
        if (convertView == null)
        {
            holder = new PhotoHolder();
            convertView = inflater.inflate(R.layout.grid_baserecall, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_baseracall_image);
            holder.deleteButton = (Button) convertView.findViewById(R.id.grid_baseracall_button);
            holder.label = (TextView) convertView.findViewById(R.id.grid_baseracall_textview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PhotoHolder) convertView.getTag();
        }
        Log.i("dbg", "bmpsize:" + bitmaps.size());
        // The cell right after the last bitmap is the add tile.
        if (position == bitmaps.size())
        { // 如果到了最后一个，显示添加按钮
            Log.i("dbg", "zouzheli:");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.in_fo_pi));// 加号
            holder.deleteButton.setVisibility(View.GONE);
            holder.label.setText("添加照片");
            if (position == 4)
            {
                holder.image.setVisibility(View.GONE);
            }
        }
        else
        {
            Log.i("dbg", "zouzheli1:");
            // The button is reset to VISIBLE before the single-photo check because a recycled cell
            // may have been the add tile, where it was hidden. With one photo the button is
            // hidden, so that last photo cannot be deleted here.
            holder.deleteButton.setVisibility(View.VISIBLE);
            if (bitmaps.size() == 1)
            {
                holder.deleteButton.setVisibility(View.GONE);
            }
            holder.image.setImageBitmap(bitmaps.get(position));
            // A new listener is attached on every bind, so the position it captures matches the
            // cell currently shown.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(position));
        }
        return convertView;
    }

    /**
     * Builds a new PhotoGridAdapter2 from the current lists and remainingPaths and installs it on
     * the grid, which replaces this adapter as the grid's adapter. The height is one row of 12.4
     * units for up to two cells and two rows otherwise. With dpScale 2, for example, 2 cells give
     * 24 and 3 cells give 48, and the column width is 18.
     */
    public void initGridView()
    {
        // Replaces the dpScale given to the constructor with the dimension resource, so the sizes
        // below come from the resource.
        dpScale = context.getResources().getDimension(R.dimen.dp);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        innerAdapter = new PhotoGridAdapter2(context, bitmaps, paths, files, dpScale, gridView, remainingPaths);
        int size = bitmaps.size() < 4 ? bitmaps.size() + 1 : bitmaps.size();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = size <= 2 ? (int) (dpScale * 12.4F) : (int) (dpScale * 12.4F) * 2;
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (dpScale * 9.4F));
        gridView.setAdapter(innerAdapter);
    }

    /**
     * Captures the position of the bound cell when getView creates it.
     */
    class DeleteClickListener implements View.OnClickListener
    {
        private int position;

        public DeleteClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // 对原来的路径数组进行遍历, 将全为""的路径删掉, 把剩下的路径赋给 selectedPaths
            if (originalPaths[0].equals(""))
            {
                // When the first path is empty, the array is one slot shorter than originalPaths.
                // For example {"", "a"} gives {"a"}.
                selectedPaths = new String[originalPaths.length - 1];
                int index = 0;
                for (String path : originalPaths)
                {
                    if (!path.equals(""))
                    {
                        selectedPaths[index] = path;
                        index++;
                    }
                }
            }
            else
            {
                // Otherwise the full length is kept and leftover slots stay null. For example
                // {"a", "", "b"} gives {"a", "b", null}.
                selectedPaths = new String[originalPaths.length];
                int index = 0;
                for (String path : originalPaths)
                {
                    if (!path.equals(""))
                    {
                        selectedPaths[index] = path;
                        index++;
                    }
                }
            }
            // 按 selectedPaths 的长度把原路径添加进paths
            paths.clear();
            for (int i = 0; i < selectedPaths.length; i++)
            {
                // Copies the non-empty entries of selectedPaths. For {"", "a", "b"}, paths
                // becomes "a" and "b"; null slots are skipped.
                if (selectedPaths[i] != null)
                {
                    paths.add(selectedPaths[i]);
                }
            }
            // Recycles and removes the bitmap at the clicked index. The same index is then removed
            // from PhotoActivity.bitmaps and paths, so all three lists must line up position for
            // position.
            if (bitmaps != null && bitmaps.size() > 0)
            {
                bitmaps.get(position).recycle();
                bitmaps.remove(position);
            }
            PhotoActivity.bitmaps.get(position).recycle();
            PhotoActivity.bitmaps.remove(position);
            paths.remove(position);
            // Keeps every originalPaths entry that differs from the deleted path, read as
            // selectedPaths[position]. For {"a", "b", "c"} and position 1, the result is {"a",
            // "c"}.
            remainingPaths = new String[originalPaths.length - 1];
            int tempIndex = 0;
            for (String s : originalPaths)
            {
                if (!s.equals(selectedPaths[position]))
                {
                    remainingPaths[tempIndex] = s;
                    tempIndex++;
                }
            }
            for (int i = 0; i < remainingPaths.length; i++)
            {
                System.out.println("======" + remainingPaths[i]);
            }
            // pictureUrls is rebuilt from scratch with a comma before every non-empty path. So
            // paths "a" and "c" give ",a,c", and no paths give an empty value.
            if (paths.size() > 0)
            {
                RestaurantActivity.pictureUrls = "";
                for (int j = 0; j < paths.size(); j++)
                {
                    if (!paths.get(j).equals(""))
                    {
                        RestaurantActivity.pictureUrls = RestaurantActivity.pictureUrls + "," + paths.get(j);
                    }
                }
            }
            else
            {
                RestaurantActivity.pictureUrls = "";
            }
            System.out.println("======get" + RestaurantActivity.pictureUrls);
            // Installs a new PhotoGridAdapter2 built from the shortened lists and remainingPaths,
            // and resizes the grid for the new cell count.
            initGridView();
        }
    }
}
