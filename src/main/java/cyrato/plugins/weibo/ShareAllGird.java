/*
 * Builds one horizontal row in code, with an equal-width cell for each platform in PLATFORMS. Each
 * cell shows the name from R.getString with the scaled logo_<name> bitmap above it. A tap shares
 * the launching intent's "text" extra on that cell's platform and closes the page.
 */
package cyrato.plugins.weibo;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.res.R;

/** Shows the platforms as a grid of icons with names; a tapped cell shares the extra "text" there. */
public class ShareAllGird extends Activity implements View.OnClickListener {

	private static final String[] PLATFORMS = {"SinaWeibo", "TencentWeibo"};

	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is null when the intent has no "text" extra, and it is passed to share() unchanged.
		text = getIntent().getStringExtra("text");
		LinearLayout grid = new LinearLayout(this);
		int padding = R.dipToPx(this, 10);
		grid.setPadding(padding, padding, padding, padding);
		for (String name : PLATFORMS) {
			TextView cell = new TextView(this);
			cell.setTag(name);
			cell.setText(R.getString(this, name));
			cell.setGravity(Gravity.CENTER);
			BitmapDrawable icon = new BitmapDrawable(getResources(),
					R.scaleBitmap(this, R.getBitmap(this, "logo_" + name)));
			cell.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			cell.setCompoundDrawablePadding(R.dipToPx(this, 5));
			cell.setOnClickListener(this);
			// A width of 0 with weight 1 splits the row evenly between the cells.
			grid.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(grid);
	}

	@Override
	public void onClick(View v) {
		AbstractWeibo.getWeibo(this, (String) v.getTag()).share(text);
		finish();
	}
}
