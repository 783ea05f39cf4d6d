/*
 * Builds and sends an email that describes an application solution folder. sendEmail starts the
 * inherited web-service task with the folder's block-diagram id. When the result arrives, the
 * superclass stores it, and if folder data is then available the cached block-diagram image is
 * written to the public Downloads directory. An email-only chooser then opens with HTML text, a
 * styled version of it and the image attached. ctx must be an Activity, because sendEmail casts
 * it.
 */
package com.ti.product.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.ti.product.fragments.appData.TIApplicationSolutionFolderWSFragment;
import com.ti.product.objects.TIApplicationSolutionFolder;
import com.ti.product.objects.TIApplicationSolutionFolderComponent;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TIConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ApplicationEmailSender extends TIApplicationSolutionFolderWSFragment {

	/**
	 * Used for resources, for the Activity cast and for starting the chooser.
	 */
	private Context ctx;

	public ApplicationEmailSender(Context ctx) {
		this.ctx = ctx;
	}

	public void sendEmail(TIApplicationSolutionFolder folder) {
		// The fetch runs as a task, and the email is built in the callback when it returns.
		startTask((Activity) ctx, folder.getBlockDiagramId());
	}

	@Override
	public void onTaskBackParcelable(String taskName,
			Parcelable webServiceResult) {

		// Called first so getSolutionFolderData reflects this result.
		super.onTaskBackParcelable(taskName, webServiceResult);

		TIApplicationSolutionFolder folder = getSolutionFolderData();

		// Without folder data no email is sent.
		if (folder != null)
			createBlockDiagramEmail(folder);
	}

	public String getProductFolderURL(String gpn) {
		// productFolderURL is a format string whose placeholder takes the GPN.
		return String.format(ctx
				.getResources().getString(R.string.productFolderURL), gpn);
	}
	
	protected Uri savePicture(TIApplicationSolutionFolder folder, Context ctx) {
		
		// The image bytes come from the web-service cache, keyed by a URL built from the
		// block-diagram file name.
		byte[] byteArray = TIWebServiceHelper.getCachedResponseInBytes(
				"http://www.parts-vendor.example/graphics/blockdiagram/blockdiagram_images/" + folder.getBlockDiagramFileName(), TIConstants.CACHEX_Image);

		Uri theResult = null;


		try {
			File exportDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

			File bdImageFile = new File(exportDir,
					folder.getBlockDiagramFileName());

			// The trailing separator also makes a sibling directory sharing the prefix fail the
			// check, as a name like "../x" does, so the image is written only inside Downloads.
			String exportDirPath = exportDir.getCanonicalPath() + File.separator;
			if (!bdImageFile.getCanonicalPath().startsWith(exportDirPath)) {
				throw new IOException("Invalid block diagram file name: "
						+ folder.getBlockDiagramFileName());
			}

			// try-with-resources closes the stream even when write throws.
			try (FileOutputStream fileOutput = new FileOutputStream(
					bdImageFile)) {

				fileOutput.write(byteArray);

				fileOutput.flush();
			}
			theResult = Uri.fromFile(bdImageFile);

		} catch (Exception e) {
			// Any failure, including null bytes or a rejected name, leaves the result null, and
			// the email then carries a null stream extra.
			e.printStackTrace();
		}

		return theResult;

	}

	protected void createBlockDiagramEmail(TIApplicationSolutionFolder folder) {

		String blockDiagramURL = "http://m.parts-vendor.example/bd_redirect/"
				+ folder.getBlockDiagramId();
		// Saved before the body is built so the attachment URI is ready; it can be null.
		Uri imageUri = savePicture(folder, ctx);

		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
		sb.append("<html><head><title>" + folder.getAppName()
				+ "</title></head><body>");

		sb.append("<p>");
		sb.append("<h2>");
		sb.append(folder.getAppName());
		sb.append(" - ");
		sb.append("<a href=\"");
		sb.append(blockDiagramURL);
		sb.append("\">");
		sb.append(blockDiagramURL);
		sb.append("</a>");
		sb.append("</h2>");
		sb.append("</p>");

		sb.append("<p>");
		// The folder must have a description, because trim on null throws.
		sb.append(folder.getAppDescription().trim());
		sb.append("</p>");

		ArrayList<TIApplicationSolutionFolderComponent> productCategories = folder
				.getComponentsList();

		// Each category becomes one paragraph holding its block name, followed by one line per
		// part with the GPN and its product folder link.
		if (productCategories != null && productCategories.size() > 0) {

			for (TIApplicationSolutionFolderComponent category : productCategories) {

				sb.append("<p>");

				sb.append(category.getBlockName());

				ArrayList<TIApplicationSolutionFolderPart> categoryParts = category
						.getPartsList();

				for (TIApplicationSolutionFolderPart part : categoryParts) {
					sb.append("<br/>");
					sb.append(part.getGpn());
					sb.append(" - ");
					sb.append("<a href=\"");
					sb.append(getProductFolderURL(part.getGpn()));
					sb.append("\">");
					sb.append(getProductFolderURL(part.getGpn()));
					sb.append("</a>");
				}
				sb.append("</p>");

			}
		}

		sb.append("<p>");
		sb.append(ctx.getResources().getString(R.string.ti_full_site));
		sb.append(" - ");
		sb.append("<a href=\"");
		sb.append(blockDiagramURL);
		sb.append("\">");
		sb.append(blockDiagramURL);
		sb.append("</a>");
		sb.append("</p>");

		sb.append("</body></html>");

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, folder.getAppName());

		String str = sb.toString();

		// Both forms are sent: EXTRA_TEXT carries the styled Spanned for clients that ignore HTML,
		// and EXTRA_HTML_TEXT carries the raw markup.
		Spanned styledHtmlText = Html.fromHtml(str);
		
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, styledHtmlText);
		
		emailIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT,str);

		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

		// Starts the chooser that TIAppHelper builds, titled with the email string resource.
		ctx.startActivity(TIAppHelper.createEmailOnlyChooserIntent(ctx, 
				emailIntent, ctx.getResources().getString(R.string.email)));
	}

}
