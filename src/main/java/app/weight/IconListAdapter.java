/*
 * List adapter that turns three parallel lists (titles, subtitles, drawable names) into rows of
 * one of two layouts chosen by layoutName. getView inflates a row only when no recycled view is
 * given and stores a ViewHolder in the view's tag. Later calls reuse the held TextViews and
 * ImageView. Each row's icon is found by resource name and loaded through the app's Glide wrapper.
 */
package app.weight;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.weightgainhalva.R;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter
{
    private String layoutName;
    private Context context;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> subtitles = new ArrayList<>();
    /**
     * Index i of titles, subtitles and imageNames describes the same row; getCount uses titles
     * only, so the other two lists must be at least as long.
     */
    private ArrayList<String> imageNames;

    public class ViewHolder
    {
        TextView titleView;
        TextView subtitleView;
        ImageView imageView;

    }

    public IconListAdapter(Context context, String layoutName, ArrayList<String> titles,
                           ArrayList<String> subtitles,
                           ArrayList<String> imageNames)
    {
        this.layoutName = layoutName;
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.imageNames = imageNames;
    }

    @Override
    public int getCount()
    {
        return titles.size();
    }

    @Override
    public Object getItem( int arg0 )
    {
        // Returns null and id 0 for every position, so callers cannot fetch row data back through
        // the adapter.
        return null;
    }

    @Override
    public long getItemId( int arg0 )
    {
        return 0;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent)
    {

        // Initiate the view
        View view = null;
        final ViewHolder viewHolder;
        if (convert == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // layoutName must be one of these two names; no other value inflates a row.
            if (layoutName.equals("row_view_list_icon"))
            {
                view = inflater.inflate(R.layout.row_view_list_icon, null);
            }
            if (layoutName.equals("row_view_list_img"))
            {
                view = inflater.inflate(R.layout.row_view_list_img, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.subtitleView =(TextView) view.findViewById(R.id.tv_subtitle);
            viewHolder.imageView =(ImageView) view.findViewById(R.id.img);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            view.setTag(viewHolder);
        } else
            {
                view = convert;
                viewHolder = (ViewHolder) view.getTag();
            }
        //set the text of the titles view
        viewHolder.titleView.setText(titles.get(position));
        //set the text of the subtitles view
        viewHolder.subtitleView.setText(Html.fromHtml(subtitles.get(position)));
        //retrieving the icon id from image name and employing it

        final int imageId = context.getResources().getIdentifier(imageNames.get(position), "drawable", context.getPackageName());

        GlideProvider.getGlide(context).load(imageId).into(viewHolder.imageView);

        return view;
    }

}
