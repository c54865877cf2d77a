/*
 * Turns the string in params[0] into a ProgramExModel through the parser registered in CommonEx.
 * It then fills DetailProgramActivity with up to two images sized to the screen and the
 * description as HTML. The spinner shows before the work starts and is hidden in finally, whatever
 * the outcome.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.radiolibrary.team.DetailProgramActivity;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.model.ProgramExModel;

class DetailProgramAsynEx extends AsyncTask<String, Integer, ProgramExModel> {
	private DetailProgramActivity context;

	public DetailProgramAsynEx(DetailProgramActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context.pbWaiting.setVisibility(View.VISIBLE);
	}

	@Override
	protected ProgramExModel doInBackground(String... params) {
		ProgramExModel model = null;
		try {
			// A null or empty first parameter, or no registered parser, yields null, and
			// onPostExecute then shows nothing. An empty params array throws here, and the
			// exception is logged.
			if (Utility.isNotNullOrEmpty(params[0]) && CommonEx.getINSTANCE().getOnBaseParserCallback() != null){
				model = CommonEx.getINSTANCE().getOnBaseParserCallback().parseProductList(params[0]);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		}

		return model;
	}

	@Override
	protected void onPostExecute(ProgramExModel result) {
		super.onPostExecute(result);
		try {
			if(isCancelled()){
				return;
			}

			if(result==null){
				return;
			}

			// The screen side used depends on isPortrait: width in portrait, height otherwise.
			// Example with a 1080-pixel side: the first image loads at 918 pixels (85%) and the
			// second at 648 (60%).
			int widthDevice = 0;
			if(context.isPortrait) {
				widthDevice = Utility.getResolution(context).getWidth();
			}else {
				widthDevice = Utility.getResolution(context).getHeight();
			}
			int imageWidth = (int)(widthDevice*0.85f);

			if(result.getImageUrls() == null){
				context.iv1.setVisibility(View.GONE);
				context.iv2.setVisibility(View.GONE);
			}else{
				if(result.getImageUrls().size() >= 1) {
					String url = result.getImageUrls().get(0);
					// URLs without a scheme, such as "//host/a.jpg", get an "http:" prefix.
					if(!url.startsWith("http")){
						url = "http:" + url;
					}
					// The site's placeholder image is not shown
					if(Utility.containIgnoreCase(url, "http://www.tvtoday.de/bundles/frontend/images/default-images/and_detail")){
						context.iv1.setVisibility(View.GONE);
					}else {
						Utility.loadImage(context, context.iv1, url, imageWidth);
						context.iv1.setVisibility(View.VISIBLE);
					}
				}else{
					context.iv1.setVisibility(View.GONE);
				}

				if(result.getImageUrls().size() >= 2) {
					imageWidth = (int)(widthDevice*0.6f);
					String url2 = result.getImageUrls().get(1);
					Utility.loadImage(context, context.iv2, url2.startsWith("http") ? url2 : "http:" + url2, imageWidth);
					context.iv2.setVisibility(View.VISIBLE);
				}else{
					context.iv2.setVisibility(View.GONE);
				}
			}

			// There are two display modes. One is a WebView page with justified black text,
			// cleared with about:blank before loading. The other is a TextView filled from the
			// HTML.
			if(context.isUsingWebView) {
				String data = "<html><head><style type='text/css'>" +
						"body{color: #000000; }" +
						"</style></head>" +
						"<body style='text-align: justify;'>"
						+ result.getDescription() + "</body></html>";
				context.wvDescription.loadUrl("about:blank");
				context.wvDescription.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
			}else {
				context.tvDescription.setText(Utility.fromHtml(result.getDescription()));
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			context.pbWaiting.setVisibility(View.GONE);
		}
	}

}
