/*
 * Holds the point-read book list and its page texts (banner, purchase text, titles, footer, tip),
 * filled from the cache or from two server requests. loadBookList sends the IDs of the books held
 * at that moment, so calling loadCachedBooks first makes it send the cached IDs. loadHome fetches
 * the list without IDs. Both overwrite the shared fields inside their success callbacks before
 * calling onSuccess, so until then the getters return defaults or earlier values. updateBook moves
 * a book to the front of its status group with a stable sort.
 */
package com.sybelio.jzt.pointread.model;

import com.sybelio.jzt.api.BookIdsParameter;
import com.sybelio.jzt.api.EmptyTeacherApiParameter;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.pointread.api.ParentPointReadListData;
import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.pointread.cache.PointReadBookSource;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class PointReadBookListModel implements BookListRepository {

	/**
	 * Filled from the response's purchase text and returned by getTitle.
	 */
	private String title = "";
	private ParentBannerInfo banner;
	private List<ParentPointReadBook> books = new ArrayList<ParentPointReadBook>();
	public String headTitle;
	public String subTitle = "";
	public String footerText = "";
	public String footerLink = "";
	private String tip = "";

	@Override
	public void loadCachedBooks() {
		List<ParentPointReadBook> cachedBooks = PointReadBookSource.getInstance(1)
				.getCachedBooks();

		// Replaces the list outright, and buildBookIdArray then reads these books.
		books = cachedBooks;
	}

	@Override
	public void loadBookList(final BookLoadCallback callback) {
		if (callback != null) {
			callback.onStart();
		}
		// A null or empty book list sends an empty ID array.
		JSONArray bookIdArray = buildBookIdArray();
		RequestManager.send(new BookIdsParameter(bookIdArray),
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						// A response of any other type reaches neither onSuccess nor onFail.
						if (response != null
								&& response instanceof ParentPointReadListData) {
							List<ParentPointReadBook> data = ((ParentPointReadListData) response)
									.getBooks();
							// A null book list leaves every field as it was, but success is still
							// reported.
							if (data != null) {
								books = data;
								banner = ((ParentPointReadListData) response).getBanner();
								title = ((ParentPointReadListData) response)
										.getPurchaseText();
								headTitle = ((ParentPointReadListData) response).headTitle;
								subTitle = ((ParentPointReadListData) response).subTitle;
								footerText = ((ParentPointReadListData) response).footerText;
								footerLink = ((ParentPointReadListData) response).footerLink;
							}

							if(callback != null){
								callback.onSuccess();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						if(callback != null){
							callback.onFail(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void loadHome(final BookLoadCallback callback) {
		if (callback != null) {
			callback.onStart();
		}

		// Unlike loadBookList, this also sets tip and assigns the books as given, even when they
		// are null.
		RequestManager.send(new EmptyTeacherApiParameter(), new ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if(response instanceof ParentPointReadListData){
					books = ((ParentPointReadListData) response).getBooks();
					banner = ((ParentPointReadListData) response).getBanner();
					title = ((ParentPointReadListData) response).getPurchaseText();
					tip = ((ParentPointReadListData) response).tip;
					headTitle = ((ParentPointReadListData) response).headTitle;
					subTitle = ((ParentPointReadListData) response).subTitle;
					footerText = ((ParentPointReadListData) response).footerText;
					footerLink = ((ParentPointReadListData) response).footerLink;

					if(callback != null){
						callback.onSuccess();
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if(callback != null){
					callback.onFail(errorCode,errorMsg);
				}
			}
		});
	}

	@Override
	public ParentBannerInfo getBanner() {
		return banner;
	}

	@Override
	public List<ParentPointReadBook> getBooks() {
		return books;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getHeadTitle() {
		return headTitle;
	}

	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public String getFooterLink() {
		return footerLink;
	}

	@Override
	public String getFooterText() {
		return footerText;
	}

	private JSONArray buildBookIdArray() {
		JSONArray bookIdArray = new JSONArray();
		if (books != null && books.size() > 0) {
			for (ParentPointReadBook b : books) {
				bookIdArray.put(b.getBook_id());
			}
		}

		return bookIdArray;
	}

	// Marks the book so it sorts first within its status group, then clears the mark.
	@Override
	public void updateBook(ParentPointReadBook book) {
		if(books != null){
			boolean has = false;
			// Only the first book with a matching ID is marked, and from then on that stored
			// instance, not the argument, is the one sorted and reset.
			for(ParentPointReadBook anotherBook : books){
				if(StringUtils.equals(anotherBook.getBook_id(), book.getBook_id()) && !has){
					anotherBook.insertLevle = -1;
					book = anotherBook;
					has = true;
				}
			}

			if(!has){
				book.insertLevle = -1;
				books.add(book);
			}

			// Collections.sort is stable, so books with equal rank and insertLevle keep their
			// relative order. For example, [purchased A, free B, purchased C] with A and B at 0
			// and C updated becomes [C, A, B].
			Collections.sort(books, bookComparator);
			// Setting the level back to 0 after sorting keeps the new order but stops later sorts
			// from favouring this book.
			book.insertLevle = 0;
		}
	}

	/**
	 * Orders books by statusRank ascending, then by insertLevle ascending, so a lower level sorts
	 * first within its group.
	 */
	private Comparator<ParentPointReadBook> bookComparator = new Comparator<ParentPointReadBook>() {
		@Override
		public int compare(ParentPointReadBook a, ParentPointReadBook b) {
			int ra = statusRank(a.getStatus());
			int rb = statusRank(b.getStatus());
			if((ra - rb) != 0){
				return ra - rb;
			}else if(a.insertLevle - b.insertLevle != 0){
				return a.insertLevle - b.insertLevle;
			}

			return 0;
		}
	};

	@Override
	public String getTip() {
		return tip;
	}

	// Sort order: unknown status, purchased, free, not purchased.
	private int statusRank(String status) {
		// Any other status string ranks -1 and so sorts before purchased books.
		return StringUtils.equals(status, "not_purchased") ? 2 : (StringUtils
				.equals(status, "purchased") ? 0 : (StringUtils.equals(status,
				"free") ? 1 : -1));
	}
}
