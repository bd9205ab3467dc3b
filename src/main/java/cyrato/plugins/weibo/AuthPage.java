/*
 * Shows whether the SinaWeibo and TencentWeibo accounts are authorized as two checkable rows.
 * show() stores each row's platform name in its tag, and onClick() reads that tag back. A tap
 * flips the account's state, and refresh() then redraws both rows from AbstractWeibo.
 */
package cyrato.plugins.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import cn.sharesdk.framework.AbstractWeibo;
import cyrato.mobile.ui.R;

/** Lists the accounts; a tapped row authorizes its account, or removes it when it was authorized. */
public class AuthPage extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_auth);
		findViewById(R.id.llTitle).setOnClickListener(this);
		findViewById(R.id.ctvSw).setOnClickListener(this);
		findViewById(R.id.ctvTc).setOnClickListener(this);
		refresh();
	}

	private void refresh() {
		show(R.id.ctvSw, "SinaWeibo", R.string.sinaweibo);
		show(R.id.ctvTc, "TencentWeibo", R.string.tencentweibo);
	}

	private void show(int id, String name, int label) {
		CheckedTextView ctv = (CheckedTextView) findViewById(id);
		// The check mark and the label come from the account's current validity, not from the
		// view's old state.
		boolean valid = AbstractWeibo.getWeibo(this, name).isValid();
		ctv.setTag(name);
		ctv.setChecked(valid);
		ctv.setText(valid ? getString(label) : getString(label) + " " + getString(R.string.not_yet_authorized));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llTitle) {
			finish();
			return;
		}
		// The title bar has no tag, so it is handled above before this cast. Any other clicked
		// view is one of the two rows tagged in show().
		AbstractWeibo weibo = AbstractWeibo.getWeibo(this, (String) v.getTag());
		if (weibo.isValid()) {
			weibo.removeAccount();
		} else {
			weibo.authorize();
		}
		refresh();
	}
}
