/*
 * Connects VpnReconnectActivity to its layout in ButterKnife's binding style. It assigns the two
 * panel fields and sends clicks on both buttons to the activity's single onClick. unbind undoes
 * exactly these assignments.
 */
package com.solraren.vpn;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class VpnReconnectActivity_ViewBinding implements Unbinder {
	private VpnReconnectActivity target;

	private View viewTvVpnReconnect;

	private View viewTvQuit;

	public VpnReconnectActivity_ViewBinding(final VpnReconnectActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from the layout or is not a
		// LinearLayout, so a layout change fails at bind time.
		target.llVpnReconnect = Utils.findRequiredViewAsType(source, R.id.ll_vpn_reconnect, "field 'llVpnReconnect'", LinearLayout.class);
		target.llVpnDisconnect = Utils.findRequiredViewAsType(source, R.id.ll_vpn_disconnect, "field 'llVpnDisconnect'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_vpn_reconnect, "method 'onClick'");
		viewTvVpnReconnect = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has handled the
		// current one, so a double tap does not start two reconnects.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
		viewTvQuit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		VpnReconnectActivity target = this.target;
		// A second unbind throws, because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llVpnReconnect = null;
		target.llVpnDisconnect = null;

		// Listeners are removed so the views no longer hold references back to the activity.
		viewTvVpnReconnect.setOnClickListener(null);
		viewTvVpnReconnect = null;
		viewTvQuit.setOnClickListener(null);
		viewTvQuit = null;
	}
}
