/*
 * Starts the app through the Marmalade loader activity and adds no behaviour.
 */
package com.seltadex.icongp_new;

import com.ideaworks3d.marmalade.LoaderActivity;

public class Main extends LoaderActivity {
}
