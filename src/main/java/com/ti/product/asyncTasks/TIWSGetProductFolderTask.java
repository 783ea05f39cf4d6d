/*
 * Fetches the product folder for one GPN from a web service on a worker thread, parses it into a
 * TIProductFolder, and delivers it to a retained data fragment on the UI thread, or null on
 * failure. doInBackground builds the URL from _gpn, fetches the text and calls parseJsonResponse,
 * which fills _productFolder. onPostExecute then reads that field. Parsing runs in six sections
 * (base info, parametrics, pricing and packaging inventory, technical docs, related end equipment,
 * related products), each in its own try block. A missing or malformed section is logged and left
 * off the folder, while the other sections and the overall success stand. An unparseable root, a
 * non-empty "errors" value, or a missing "responseObject" or "md5" fails the whole task.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.objects.productFolder.TIProductFolderBaseParametric;
import com.ti.product.objects.productFolder.TIProductFolderBasicDatasheets;
import com.ti.product.objects.productFolder.TIProductFolderBasicInfo;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagrams;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderGPNParametric;
import com.ti.product.objects.productFolder.TIProductFolderOPNProperty;
import com.ti.product.objects.productFolder.TIProductFolderParametrics;
import com.ti.product.objects.productFolder.TIProductFolderPricingAndPackaging;
import com.ti.product.objects.productFolder.TIProductFolderPricingAndPackagingInventory;
import com.ti.product.objects.productFolder.TIProductFolderRelatedEndEquipments;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProducts;
import com.ti.product.objects.productFolder.TIProductFolderTechDocList;
import com.ti.product.objects.productFolder.TIProductFolderTechDocs;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * TIAsyncTask
 * Async task loading the product folder of a GPN. Extends TIBaseAsyncTask
 */
public class TIWSGetProductFolderTask extends TIBaseAsyncTask<Void, Void, Boolean> {

	/**
	 * Receives the result in onPostExecute, but only when it also implements
	 * TIAppDataResultBackFromTaskBaseInterface.
	 */
	TIAppDataBaseFragment _retainedFragment;
	/**
	 * Appended as it stands to the end of the request path, so it selects the folder the service
	 * returns.
	 */
	String _gpn;
    /**
     * This is replaced by a fresh instance only when the response has no errors. Otherwise the
     * task fails and the fragment gets no folder.
     */
    private TIProductFolder _productFolder;

	public TIWSGetProductFolderTask(Activity activity, TIAppDataBaseFragment fragment, String gpn) {
		super(activity);
		this._retainedFragment = fragment;
		this._gpn = gpn;
        _productFolder = new TIProductFolder();
	}

    // automatically done on worker thread (separate from UI thread)
    // get JSON from web service call
	@Override
	protected Boolean doInBackground(Void... params) {
		// Stays false when the fetch returns null, which makes onPostExecute deliver null.
		Boolean result = false;

        String url = "https://mobile.example/mobileapi/generic_part/" + _gpn;
		// The helper receives the product-folder cache constant, separate from the one the
		// new-products task uses.
		String JSONResponse = TIWebServiceHelper.getJSONResponseInString(url, TIConstants.CACHEX_ProductFolder);
		if (JSONResponse != null) {
			result = parseJsonResponse(JSONResponse);
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// A fragment that does not implement the result interface gets nothing. The outcome is
		// only logged.
		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
			if (result) {
				// On success the fragment receives the folder rebuilt in parseJsonResponse, which
				// may still lack any section that failed to parse.
				_retainedFragment.onTaskBackProductFolder(_productFolder);
			} else {
				_retainedFragment.onTaskBackProductFolder(null);
			}
		} else {
			TILog.d("TIWSGetProductFolderTask: Exception with data fragment ");
		}

	}


    // handle data from app data API
	private boolean parseJsonResponse(String JSONResponseStr) {

        try {

            // The cast assumes the root is a JSON object. Any other value throws
            // ClassCastException, which the outer catch turns into false.
            JSONObject rootJSONObject = (JSONObject) new JSONTokener(JSONResponseStr).nextValue();

            // A missing or empty errors value means success. A non-empty one skips all parsing and
            // fails the task, as a network error does.
            if (rootJSONObject.optString("errors", "").isEmpty()) {

                // Both "responseObject" and "md5" are read outside the section try blocks. If
                // either is missing, the exception reaches the outer catch and the task fails.
                JSONObject responseObjs = rootJSONObject.getJSONObject("responseObject");
                String incomingMD5Val = rootJSONObject.getString("md5");
                // A fresh folder is created here so that sections which fail or are flagged absent
                // stay unset, rather than holding values from the constructor's instance.
                _productFolder = new TIProductFolder();
                _productFolder.setMd5(incomingMD5Val);

                // RISKY - JSON data may not be present or may throw an exception
                try {
                    // PARSE BASE INFO
                    JSONObject baseInfoObj = responseObjs.getJSONObject("baseInfo");
                    TIProductFolderBasicInfo basicInfo = new TIProductFolderBasicInfo();

                    // The fields gpn and status are required. shortDesc, descriptions and features
                    // default to "" when missing.
                    basicInfo.setGpn(baseInfoObj.getString("gpn"));
                    basicInfo.setStatus(baseInfoObj.getString("status"));
                    basicInfo.setGpnShortDescription(baseInfoObj.optString("shortDesc", ""));
                    basicInfo.setGpnHTMLDescriptions(baseInfoObj.optString("descriptions", ""));
                    basicInfo.setGpnHTMLFeatures(baseInfoObj.optString("features", ""));
                    TILog.d("TIWSGetProductFolderTask: desc = " + basicInfo.getGpnShortDescription());

                    // PARSE DATA SHEET INFO
                    JSONObject dataSheetObj = baseInfoObj.getJSONObject("datasheet");
                    TIProductFolderBasicDatasheets dataSheet = new TIProductFolderBasicDatasheets();
                    // The "datasheet" object and its "datasheetExist" flag are required. If either
                    // is missing, the whole base-info section is skipped.
                    String dataSheetExist = dataSheetObj.getString("datasheetExist");
                    dataSheet.setIsDataSheetExist(dataSheetExist);

                    // Only the exact string "Y" reads the details. Any other value, such as "N" or
                    // "y", leaves the datasheet holder without details. Under "Y", the fields
                    // title, size, url, fileType and creationDate are required.
                    if (dataSheet.isDataSheetExist().equals("Y")) {
                        TIProductFolderDataSheet dataSheetDetailsObj = new TIProductFolderDataSheet();
                        JSONObject dataSheetDetails = dataSheetObj.getJSONObject("datasheetDetails");
                        dataSheetDetailsObj.setDataSheetTitle(dataSheetDetails.getString("title"));
                        dataSheetDetailsObj.setDataSheetSize(dataSheetDetails.getString("size"));
                        dataSheetDetailsObj.setDataSheetFileURL(dataSheetDetails.getString("url"));
                        dataSheetDetailsObj.setDataSheetFileType(dataSheetDetails.getString("fileType"));
                        dataSheetDetailsObj.setDataSheetCreateDate(dataSheetDetails.getString("creationDate"));
                        dataSheetDetailsObj.setDocNumber(dataSheetDetails.optString("docNumber", ""));
                        dataSheetDetailsObj.setTiRecommendedFlag(dataSheetDetails.optString("tiRecommendedFlag",""));
                        dataSheet.setDataSheet(dataSheetDetailsObj);
                    }

                    // BLOCK DIAGRAM
                    JSONObject blockDiagramsObj = baseInfoObj.getJSONObject("functionalBlockDiagrams");
                    TIProductFolderBlockDiagrams blockDiagrams = new TIProductFolderBlockDiagrams();
                    blockDiagrams.setIsFunctionalBlockDiagramExist(blockDiagramsObj.getString("funcBlkDiagramExist"));
                    // The downloaded flag starts false for every folder parsed, so callers must
                    // fetch the diagram images themselves.
                    blockDiagrams.setImageDownloaded(false);



                    if (blockDiagrams.isFunctionalBlockDiagramExist().equals("Y")) {
                        ArrayList<TIProductFolderBlockDiagram> blockDiagramURLsList = new ArrayList<TIProductFolderBlockDiagram>();
                        JSONArray jItems = blockDiagramsObj.getJSONArray("funcBlkDiagramURLs");
                        // set drops duplicate URLs
                        HashSet<String> blockDiagramSet = new HashSet<String>();
                        for (int i = 0; i < jItems.length(); i++) {
                            String theUrl = jItems.getJSONObject(i).getString("url");
                            blockDiagramSet.add(theUrl);
                        }

                        TILog.d("TIWSGetProductFolderTask: url original size = " + jItems.length());
                        TILog.d("TIWSGetProductFolderTask: processed size = " + blockDiagramSet.size());

                        // The list is built from the set, so duplicates collapse. For example,
                        // three entries where two share a URL give two diagrams. HashSet iteration
                        // order means the list order need not match the response order.
                        for (String theUrl : blockDiagramSet) {
                            TIProductFolderBlockDiagram blockDiagramURL = new TIProductFolderBlockDiagram();
                            blockDiagramURL.setImageURL(theUrl);
                            blockDiagramURLsList.add(blockDiagramURL);
                        }

                        blockDiagrams.setBlockDiagramURLs(blockDiagramURLsList);
                    }


                    // save base info to object
                    basicInfo.setDataSheet(dataSheet);
                    // Base info is attached only after the datasheet and the diagrams both parse.
                    // A failure in either one leaves the folder with no base info at all.
                    basicInfo.setDiagrams(blockDiagrams);
                    _productFolder.setBaseInfo(basicInfo);

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: basicInfo parsing Exception: " + e.getMessage());
                }

                // RISKY - JSON data may not be present or may throw an exception
                try {

                    // start parametrics block
                    JSONObject parametricsObj = responseObjs.getJSONObject("parametrics");
                    TIProductFolderParametrics parametricsTool = new TIProductFolderParametrics();
                    // The "parametrics" object and its "parametricsExist" flag are required. When
                    // either is missing, parametrics are left off the folder.
                    parametricsTool.setIsParametricExist(parametricsObj.getString("parametricsExist"));

                    if (parametricsTool.isParametricExist().equals("Y")) {
                        ArrayList<TIProductFolderGPNParametric> gpnParametricArray = new ArrayList<TIProductFolderGPNParametric>();
                        JSONArray parametricArray = parametricsObj.getJSONArray("parametricList");
                        for (int i = 0; i < parametricArray.length(); i++) {
                            TIProductFolderGPNParametric gpnParametric = new TIProductFolderGPNParametric();
                            // Each part entry needs a "partNumber" and a "parametric" array of
                            // name/value pairs. One bad entry aborts the whole parametrics
                            // section, including entries that parsed before it.
                            gpnParametric.setGpn(parametricArray.getJSONObject(i).getString("partNumber"));
                            ArrayList<TIProductFolderBaseParametric> baseParametricArray = new ArrayList<TIProductFolderBaseParametric>();
                            JSONArray baseParametricArrayJSON = parametricArray.getJSONObject(i).getJSONArray("parametric");
                            for (int k = 0; k < baseParametricArrayJSON.length(); k++) {
                                TIProductFolderBaseParametric baseParametric = new TIProductFolderBaseParametric();
                                baseParametric.setParametricName(baseParametricArrayJSON.getJSONObject(k).getString("name"));
                                baseParametric.setParametricValue(baseParametricArrayJSON.getJSONObject(k).getString("value"));
                                baseParametricArray.add(baseParametric);

                            }
                            gpnParametric.setParametricList(baseParametricArray);
                            gpnParametricArray.add(gpnParametric);
                        }
                        parametricsTool.setParametricList(gpnParametricArray);
                        // Parametrics are set on the folder only when the flag is "Y". Any other
                        // flag value leaves the field unset.
                        _productFolder.setParametrics(parametricsTool);

                    }

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: parametrics parsing Exception: " + e.getMessage());
                }

                // RISKY - JSON data may not be present or may throw an exception
                try {

                    // start pricepackaginginventory block
                    JSONObject pricingPackagingObj = responseObjs.getJSONObject("pricePackagingInventory");
                    TIProductFolderPricingAndPackagingInventory pricingPackagingTool = new TIProductFolderPricingAndPackagingInventory();
                    // The "pricePackagingInventory" object and its exist flag are required.
                    // Without them the section is skipped.
                    pricingPackagingTool.setPricePackagingInventoryExist(pricingPackagingObj.getString("pricePackagingInventoryExist"));


                    if (pricingPackagingTool.isPricePackagingInventoryExist().equals("Y")) {
                        ArrayList<TIProductFolderPricingAndPackaging> pricePackagingArray = new ArrayList<TIProductFolderPricingAndPackaging>();
                        JSONArray pricePackagingJSONArray = pricingPackagingObj.getJSONArray("pricePackagingList");
                        for (int i= 0; i<pricePackagingJSONArray.length(); i++) {
                            TIProductFolderPricingAndPackaging pricePackaging = new TIProductFolderPricingAndPackaging();
                            // Each entry needs an "OPN" and a "properties" array whose items carry
                            // "propertyName" and "value". A missing key aborts the whole pricing
                            // section.
                            pricePackaging.setOpn(pricePackagingJSONArray.getJSONObject(i).getString("OPN"));
                            JSONArray propArray = pricePackagingJSONArray.getJSONObject(i).getJSONArray("properties");
                            ArrayList<TIProductFolderOPNProperty> propArrayObjects = new  ArrayList<TIProductFolderOPNProperty>();
                            for (int j=0; j<propArray.length(); j++) {
                                TIProductFolderOPNProperty opnProperty =  new TIProductFolderOPNProperty();
                                opnProperty.setPropertyName(propArray.getJSONObject(j).getString("propertyName"));
                                opnProperty.setPropertyValue(propArray.getJSONObject(j).getString("value"));
                                propArrayObjects.add(opnProperty);
                            }
                            pricePackaging.setPropertiesList(propArrayObjects);
                            pricePackagingArray.add(pricePackaging);

                        }

                        pricingPackagingTool.setPricePackagingList(pricePackagingArray);
                        // Like parametrics, the pricing data is attached only under a "Y" flag.
                        _productFolder.setPriceAndPackagingInventory(pricingPackagingTool);

                    }

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: pricePackagingInventory parsing Exception: " + e.getMessage());
                }

                // RISKY - JSON data may not be present or may throw an exception
                try {

                    // start technicalDocs block
                    JSONObject techDocsObj = responseObjs.getJSONObject("technicalDocs");
                    TIProductFolderTechDocs techDocsTool = new TIProductFolderTechDocs();
                    // The "technicalDocs" object and its "technicalDocsExist" flag are required
                    // for this section.
                    techDocsTool.setTechnicalDocsExist(techDocsObj.getString("technicalDocsExist"));

                    if (techDocsTool.isTechnicalDocsExist().equals("Y")) {
                        JSONArray techDocsArray = techDocsObj.getJSONArray("technicalDocList");
                        ArrayList<TIProductFolderTechDocList> techDocsList = new ArrayList<TIProductFolderTechDocList>();

                        for (int i =0; i<techDocsArray.length(); i++) {
                            TIProductFolderTechDocList aTechDocList = new TIProductFolderTechDocList();
                            aTechDocList.setCategory(techDocsArray.getJSONObject(i).getString("category"));
                            // The document count is stored as the string the service sends. It is
                            // not computed from the "docs" array.
                            aTechDocList.setDocsCount(techDocsArray.getJSONObject(i).getString("docsCount"));
                            JSONArray docsArray = techDocsArray.getJSONObject(i).getJSONArray("docs");
                            ArrayList<TIProductFolderDataSheet> docsObjects = new ArrayList<TIProductFolderDataSheet>();

                            for (int j=0; j<docsArray.length(); j++) {
                                // Technical documents reuse the datasheet type and require the
                                // same five fields (title, size, url, fileType, creationDate).
                                // docNumber and tiRecommendedFlag default to "".
                                TIProductFolderDataSheet techDocObj = new TIProductFolderDataSheet();
                                techDocObj.setDataSheetTitle(docsArray.getJSONObject(j).getString("title"));
                                techDocObj.setDataSheetSize(docsArray.getJSONObject(j).getString("size"));
                                techDocObj.setDataSheetFileURL(docsArray.getJSONObject(j).getString("url"));
                                techDocObj.setDataSheetFileType(docsArray.getJSONObject(j).getString("fileType"));
                                techDocObj.setDataSheetCreateDate(docsArray.getJSONObject(j).getString("creationDate"));
                                techDocObj.setDocNumber(docsArray.getJSONObject(j).optString("docNumber", ""));
                                techDocObj.setTiRecommendedFlag(docsArray.getJSONObject(j).optString("tiRecommendedFlag",""));
                                docsObjects.add(techDocObj);
                                aTechDocList.setDocList(docsObjects);

                            }

                            techDocsList.add(aTechDocList);

                        }
                        techDocsTool.setTotalDocList(techDocsList);
                        // Technical docs are attached only when the flag is "Y" and every category
                        // parsed.
                        _productFolder.setTechDocs(techDocsTool);

                    }

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: technicalDocs parsing Exception: " + e.getMessage());
                }

                // RISKY - JSON data may not be present or may throw an exception
                try {

                    // start related End Equips block
                    JSONObject relEndEquipsObj = responseObjs.getJSONObject("relatedEndEquips");
                    TIProductFolderRelatedEndEquipments relEndEquipsTool = new TIProductFolderRelatedEndEquipments();
                    // The "relatedEndEquips" object and its exist flag are required.
                    relEndEquipsTool.setRelatedEndEquipsExist(relEndEquipsObj.getString("relatedEndEquipsExist"));

                    if (relEndEquipsTool.isRelatedEndEquipsExist().equals("Y")) {

                        ArrayList<TIApplicationApp> relEndEquipmentsList = new ArrayList<TIApplicationApp>();
                        JSONArray relEndEquipsListArray = relEndEquipsObj.getJSONArray("relatedEndEquipList");
                        for (int i=0; i<relEndEquipsListArray.length(); i++) {
                            TIApplicationApp endEquipmentObj = new TIApplicationApp();
                            // appDesc and appName default to "". blockDiagramId and
                            // blockDiagramImageFileUrl are required, and the image URL is stored
                            // through the graphic-file-name setter.
                            endEquipmentObj.setAppDescription(relEndEquipsListArray.getJSONObject(i).optString("appDesc", ""));
                            endEquipmentObj.setAppName(relEndEquipsListArray.getJSONObject(i).optString("appName", ""));
                            endEquipmentObj.setBlockDiagramId(relEndEquipsListArray.getJSONObject(i).getString("blockDiagramId"));
                            endEquipmentObj.setGraphicFileName(relEndEquipsListArray.getJSONObject(i).getString("blockDiagramImageFileUrl"));
                            relEndEquipmentsList.add(endEquipmentObj);

                        }

                        relEndEquipsTool.setEquipmentList(relEndEquipmentsList);
                        // End equipment is attached only under a "Y" flag.
                        _productFolder.setRelEquipments(relEndEquipsTool);
                    }

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: relatedEndEquips parsing Exception: " + e.getMessage());
                }

                // RISKY - JSON data may not be present or may throw an exception
                try {

                    // start related Products block
                    JSONObject relProductsObj = responseObjs.getJSONObject("relatedProducts");

                    TIProductFolderRelatedProducts relProductsTool = new TIProductFolderRelatedProducts();
                    // The "relatedProducts" object and its exist flag are required.
                    relProductsTool.setRelatedProductsExist(relProductsObj.getString("relatedProductsExist"));

                    if (relProductsTool.isRelatedProductsExist().equals("Y")) {

                        ArrayList<TIProductFolderRelatedProduct> relProductsList = new ArrayList<TIProductFolderRelatedProduct>();
                        JSONArray relProductsListArray = relProductsObj.getJSONArray("relatedProductList");
                        for (int i=0; i<relProductsListArray.length(); i++) {
                            TIProductFolderRelatedProduct relProduct = new TIProductFolderRelatedProduct();
                            relProduct.setRelatedProductPartName(relProductsListArray.getJSONObject(i).optString("relPartName", ""));
                            relProduct.setRelatedProductFamilyName(relProductsListArray.getJSONObject(i).optString("relParentFamilyName", ""));
                            // relPartNumber is the only required field. The part name, family name
                            // and comments default to "".
                            relProduct.setRelatedProductGPN(relProductsListArray.getJSONObject(i).getString("relPartNumber"));
                            relProduct.setRelatedProductPartComments(relProductsListArray.getJSONObject(i).optString("relPartComments", ""));
                            relProductsList.add(relProduct);


                        }

                        relProductsTool.setProductList(relProductsList);
                        _productFolder.setRelProducts(relProductsTool);

                    }

                } catch (Exception e) {
                    TILog.d("TIWSGetProductFolderTask: relatedProducts parsing Exception: " + e.getMessage());
                }

            } else {
                // A non-empty "errors" value lands here without parsing any section, so the
                // fragment receives null.
                return false;
            }
            // Success is reported whenever the root, "responseObject" and "md5" parsed, even if
            // every section was skipped.
            return true;
        }
        catch (Exception e) {
            // This catch covers only failures outside the section blocks: the tokenizer, the root
            // cast, and the required "responseObject" and "md5" keys.
            TILog.d("TIWSGetProductFolderTask: JSONTokener Exception: " + e.getMessage());
            return false;
        }
	}
}
