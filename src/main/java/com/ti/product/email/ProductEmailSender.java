package com.ti.product.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment subclass used as a plain helper. sendEmail starts the product-folder task, and the
 * result arrives in onTaskBackProductFolder, which builds and sends the email.
 */
public class ProductEmailSender extends TIProductFolderWSFragment
{

	private Context ctx;

	public ProductEmailSender(Context ctx)
	{
		super();
		this.ctx = ctx;
	}

	/**
	 * Method that gets the product details and begins the email activity based on formatted HTML product detail information.
	 * 
	 * @param gpn
	 */
	public void sendEmail(String gpn)
	{
		// ctx must be an Activity. Any other Context throws ClassCastException here.
		startTask( (Activity) ctx, gpn);
	}

	public void onTaskBackProductFolder(TIProductFolder productModel)
	{
		TILog.d("TIProductFolderWSFragment: onTaskBackProductFolder called");
		// A null result creates no email, and nothing tells the user.
		if (productModel != null)
		{
			createProductInfoEmail(productModel);
		}
	}

	public String getProductFolderURL(String gpn, String section)
	{
		// The productFolderURL resource is formatted with the gpn as its only argument. A non-null
		// section is appended as a path segment, so "samplebuy" gives ".../samplebuy".
		String productURL = String.format(ctx.getResources().getString(R.string.productFolderURL), gpn);

		if (section != null)
			productURL += "/" + section;

		return productURL;
	}

	String bullet = "• ";
	int indentDepth = 4;
	
	protected String repeat(String with, int num)
	{
	    // Builds a zero-padded number of width num, then replaces each "0". For example,
	    // repeat("&nbsp;", 8) formats to "00000000" and returns eight "&nbsp;". A width of zero or
	    // less, as for an <li> outside any <ul>, is no valid format and gives no indent.
	    if (num <= 0)
	        return "";
	    return String.format("%0" + num + "d", 0).replace("0", with);
	}	
	
	/**
	 * Rewrites only the first <li>...</li> on each pass, as a line break plus an indented bullet
	 * span. The indent is the count of <ul> minus </ul> before that <li>, times indentDepth. One
	 * open list gives 4 &nbsp;, and a nested list gives 8. The method then recurses on the result.
	 */
	protected String formatList(String source)
	{
		String output = source;
		Pattern listOpenTagPattern = Pattern.compile("<ul>", Pattern.CASE_INSENSITIVE );
		Pattern listCloseTagPattern = Pattern.compile("</ul>", Pattern.CASE_INSENSITIVE );
		
		int liOpenTagLocation = source.indexOf("<li>");
		
		// Greater than zero, not zero or more: an <li> at index 0 is left as is, and so is a
		// string without <li> (-1).
		if(liOpenTagLocation > 0)
		{
			String headerText = source.substring(0, liOpenTagLocation);
			String contentText = source.substring(liOpenTagLocation);
			
			// Locate opening list tag(s) before <li> tag
			int openingTagsCount = 0;
			Matcher matcher = listOpenTagPattern.matcher(headerText);
			while (matcher.find()) 
				openingTagsCount++;
			
			// Locate closing list tag(s) before <li> tag
			matcher = listCloseTagPattern.matcher(headerText);
			while (matcher.find()) 
				openingTagsCount--;
			
			
			output = contentText.replaceFirst("<li>", "<br/><span class=MsoPlainText>" + repeat("&nbsp;",  indentDepth * openingTagsCount) + bullet).replaceFirst("</li>", "</span>");
			output = headerText + output;
		}
		
		// Recursion ends on the first pass that changes nothing. That means one call level per
		// list item.
		if(!output.equals(source))
			output = formatList(output);
		
		return output;
	}
	
	/**
	 * Line breaks are stripped first, so spacing comes only from the <br/> that formatList puts
	 * before each item. A single <br/> is added at the end.
	 */
	protected String formatFeatures(String source)
	{
		String output = source;
		
		output = output.replace("<br>", "");
		output = output.replace("<br/>", "");
		output = output.replace("<br />", "");
		output = output.trim();
		
		// Must run before the <ul>/</ul> removal below, because formatList counts those tags to
		// find the indent.
		output = formatList(output);
		
		output = output.replace("<ul>", "");
		output = output.replace("</ul>", "");
		
		output = output + "<br/>";
		
		return output;
	}
	
	protected void createProductInfoEmail(TIProductFolder prodDetail)
	{
		// Create the HTML block for the body of the email;
		StringBuilder b = new StringBuilder();
		b
				.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
		b.append("<html><head>");
		b.append("<title>" + prodDetail.getBaseInfo().getGpn() + "</title></head>");
		b.append("<body>");
		// start para
		b.append("<p>");

		// gpn/title
		b.append("<h2>");
		b.append(prodDetail.getBaseInfo().getGpn());
		b.append(" - ");
		b.append("<a href=\"");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), null));
		b.append("\">");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), null));
		b.append("</a>");
		b.append("</h2>");

		// end para
		b.append("</p>");

		b.append("<p>");
		b.append(prodDetail.getBaseInfo().getStatus());
		b.append(" ");
		b.append(prodDetail.getBaseInfo().getGpnShortDescription().trim());

		b.append("</p>");

		// datasheet
		if (prodDetail.getBaseInfo().getDataSheet().isDataSheetExist().equalsIgnoreCase("Y"))
		{
			b.append("<p>");
			b.append(ctx.getResources().getString(R.string.view_datasheet));
			b.append(" (");
			b.append(prodDetail.getBaseInfo().getDataSheet().getDataSheet().getDataSheetSize());

			// If the yyyy-MM-dd create date fails to parse, date stays null and only the size is
			// shown in the parentheses.
			Date date = null;
			try
			{
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
				date = dateFormatter.parse(prodDetail.getBaseInfo().getDataSheet().getDataSheet().getDataSheetCreateDate());
			}
			catch (Exception e)
			{
				// do nothing
			}
			if (date != null)
			{
				b.append(" - ");
				// Shown as day, full month name and year in the default locale.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMMM yyyy");
				String lastUpdate = dateFormatter.format(date);
				b.append(lastUpdate);
			}
			b.append(")");
			b.append(" - ");
			b.append("<a href=\"");
			b.append(prodDetail.getBaseInfo().getDataSheet().getDataSheet().getDataSheetFileURL());
			b.append("\">");
			b.append(prodDetail.getBaseInfo().getDataSheet().getDataSheet().getDataSheetFileURL());
			b.append("</a>");
			b.append("</p>");
		}

		// description
		b.append("<p>");
		b.append("<b>");
		b.append(ctx.getResources().getString(R.string.description));
		b.append("</b>");
		b.append("<br/>");
		b.append(prodDetail.getBaseInfo().getGpnHTMLDescriptions().trim());
		b.append("</p>");

		// features
		b.append("<p>");
		b.append("<b>");
		b.append(ctx.getResources().getString(R.string.features));
		b.append("</b>");
		b.append("<br/>");
		String features = prodDetail.getBaseInfo().getGpnHTMLFeatures();
		features = formatFeatures(features);
		
		b.append(features);
		b.append("</p>");

		// Tools and software
		b.append("<p>");
		b.append(ctx.getResources().getString(R.string.email_toolsAndSoftware));
		b.append(" - ");
		b.append("<a href=\"");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), "toolssoftware"));
		b.append("\">");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), "toolssoftware"));
		b.append("</a>");
		b.append("</p>");

		// Sample or buy
		b.append("<p>");
		b.append(ctx.getResources().getString(R.string.email_sampleOrBuy));
		b.append(" - ");
		b.append("<a href=\"");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), "samplebuy"));
		b.append("\">");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), "samplebuy"));
		b.append("</a>");
		b.append("</p>");

		// full TI site
		b.append("<p>");
		b.append(ctx.getResources().getString(R.string.ti_full_site));
		b.append(" - ");
		b.append("<a href=\"");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), null));
		b.append("\">");
		b.append(getProductFolderURL(prodDetail.getBaseInfo().getGpn(), null));
		b.append("</a>");
		b.append("</p>");

		b.append("</body>");
		b.append("</html>");

		Intent email = new Intent(Intent.ACTION_SEND);
		// message/rfc822 limits matching targets to email-style apps.
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_SUBJECT, prodDetail.getBaseInfo().getGpn());
		String emailBody = b.toString();
		// EXTRA_TEXT carries the rendered Spanned for clients that ignore HTML, and
		// EXTRA_HTML_TEXT carries the raw markup.
		Spanned fromHtml = Html.fromHtml(emailBody);
		email.putExtra(android.content.Intent.EXTRA_TEXT, fromHtml);

		// for HTML emails
		email.putExtra(Intent.EXTRA_HTML_TEXT, emailBody);

		Intent emailIntent = TIAppHelper.createEmailOnlyChooserIntent(this.ctx, email, ctx.getResources().getString(R.string.email));
		this.ctx.startActivity(emailIntent);
	}

}
