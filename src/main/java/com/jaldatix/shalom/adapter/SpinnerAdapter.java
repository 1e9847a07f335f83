/*
 * Feeds a Spinner with school names from SchoolModel items, one spinner_row per entry, and keeps
 * each row's Holder in its tag for reuse. getItem and getItemId both return the position itself,
 * so callers map a selection back to the list on their own. Drop-down rows go through getView
 * without a recycled view, so each is freshly inflated.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.SchoolModel;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter{

	private Context context;
	private List<SchoolModel> schoolList;
	private LayoutInflater inflater;

	public SpinnerAdapter(Context context, List<SchoolModel> arrList)
	{
		this.context	= context;
		this.schoolList 	= arrList;
	}

	@Override
	public int getCount() 
	{
		return schoolList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view 	= convertView;
		Holder holder;

		try
		{
			if(convertView == null)
			{
				inflater	= (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(R.layout.spinner_row, null);

				holder= new Holder();

				holder.tvCountryName = view
						.findViewById(R.id.tvCountryName);

				view.setTag(holder);
			}
			else 
			{
				holder = (Holder) view.getTag();
			}

			holder.tvCountryName.setText(schoolList.get(position).getSchoolName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}       

		return view;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class Holder
	{
		private TextView tvCountryName;
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, null, parent);
	}
}
