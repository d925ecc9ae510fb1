/*
 * Holds a deserialized image search reply: a list of picture items plus request details with a
 * count and a start index. Jackson skips any JSON property that has no matching field.
 */
package com.soldalio.android.webclient.wrapper;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.soldalio.android.fragment.RecyclerViewItem.WebPictureHelper;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleImageSearchResponse {
	private List<WebPictureHelper.WebPictureItem> items;
	public class RequestInfo {
		/**
		 * Count and start index are doubles, so whole numbers from JSON are held as floating point
		 * values.
		 */
		private double count;
		private double startIndex;
		public double getCount() {
			return count;
		}
		public void setCount(double count) {
			this.count = count;
		}
		public double getStartIndex() {
			return startIndex;
		}
		public void setStartIndex(double startIndex) {
			this.startIndex = startIndex;
		}
	}
	private RequestInfo request;
	public List<WebPictureHelper.WebPictureItem> getItems() {
		return items;
	}
	public void setItems(List<WebPictureHelper.WebPictureItem> items) {
		this.items = items;
	}
	public RequestInfo getRequest() {
		return request;
	}
	public void setRequest(RequestInfo request) {
		this.request = request;
	}
}
