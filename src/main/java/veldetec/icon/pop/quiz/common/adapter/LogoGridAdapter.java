/*
 * Adapter for a grid of Words: getView inflates the project's cell layout only for a new cell,
 * scales it with LayoutAdjuster, then fills the picture, tick and text from the Word at that
 * position. setWords swaps the list without calling notifyDataSetChanged, so the caller must call
 * it for the grid to redraw.
 */
package veldetec.icon.pop.quiz.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.graphics.DrawableUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

import java.util.ArrayList;

/**
 * Grid of the words of one stage: each cell shows the word's picture, its answer once guessed
 * with a tick, or else its 1-based position. A null word list shows an empty grid.
 */
public class LogoGridAdapter extends BaseAdapter {
	private Activity mAct;
	private ArrayList<Word> mWords;

	public LogoGridAdapter(Activity act, ArrayList<Word> words) {
		mAct = act;
		mWords = words;
	}

	public void setWords(ArrayList<Word> words) {
		mWords = words;
	}

	@Override
	public int getCount() {
		return mWords == null ? 0 : mWords.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this and getItemId assume a non-null list; the grid only asks for
		// positions below getCount, which is 0 in that case.
		return mWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mWords.get(position).mId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mAct).inflate(ProjectConstants.getLogoGridAdterLayout(mAct), null);
			// Only new cells are scaled: a recycled convertView was already scaled once, and
			// scaling it again would make it grow with each reuse.
			LayoutAdjuster.adjustAll(mAct, v);
		}
		Word word = mWords.get(position);

		ImageView icon = (ImageView) v.findViewById(R.id.icon_item_image);
		if (ProjectConstants.hmShowIconImageInIconListPage(mAct)) {
			// When the project hides pictures the image is never set, so the cell keeps whatever
			// its layout gives it.
			icon.setImageDrawable(DrawableUtil.getDrawableByResName(mAct, word.getImageName()));
		}
		v.findViewById(R.id.icon_item_guessed).setVisibility(word.mGuess ? View.VISIBLE : View.GONE);
		TextView tv = (TextView) v.findViewById(R.id.icon_item_text);
		tv.setText(word.mGuess ? word.getCleanWordWithSpace() : String.valueOf(position + 1));
		return v;
	}
}
