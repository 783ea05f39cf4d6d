/*
 * Inherits the whole solution folder screen; adds no behaviour of its own.
 */
package com.ti.product.activities;

public class TIApplicationSolutionFolderFromSearchActivity extends TIApplicationSolutionFolderActivity {


}
