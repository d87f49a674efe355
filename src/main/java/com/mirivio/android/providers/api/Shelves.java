/*
 * Gives blocking calls to the shelves endpoints of the secure API5 server. A single instance,
 * created when the class is first loaded, builds one Retrofit RestAdapter, and from it the four
 * service interfaces. The adapter adds the user-key header to every request. Each public method
 * wraps its arguments in a one-element array of Gson-annotated request objects. Add, remove-items,
 * remove and rename all POST to the same modify endpoint. They differ only in the Action value and
 * the extra fields of the subclass used.
 */
package com.mirivio.android.providers.api;

import com.mirivio.android.Application;
import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.ShelfInfo;
import com.mirivio.android.content.ShelfPage;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;

import java.util.List;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class Shelves {

	/**
	 * Built during class initialization, so the constructor's reads of the app component, debug
	 * prefs and settings happen the first time Shelves is touched. The component must already be
	 * set up by then.
	 */
	public static Shelves INSTANCE = new Shelves();
	
	private GetShelvesService getShelvesService;
	private GetShelfWithContentPagedService getShelfWithContentPagedService;
	private CreateShelvesService createShelvesService;
	private ModifyShelvesService modifyShelvesService;
	
	private Shelves() {
		// FULL makes Retrofit log request and response lines, headers and bodies. NONE turns
		// logging off.
		RestAdapter.LogLevel logLevel = Application.getAppComponent().debugPrefs().shouldLogRetrofit() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE;
		// The server address is read once here. A later change in settings does not reach this
		// instance's services.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(logLevel)
				.setServer(SettingsProvider.getInstance().getApi5SecureServerAddress())
				.setRequestInterceptor(new KoboKeyRequestInterceptor())
				.build();
		
		getShelvesService = restAdapter.create(GetShelvesService.class);
		getShelfWithContentPagedService = restAdapter.create(GetShelfWithContentPagedService.class);
		createShelvesService = restAdapter.create(CreateShelvesService.class);
		modifyShelvesService = restAdapter.create(ModifyShelvesService.class);
	}
	
	public ModifyActionResult addItemsToShelf(String shelfId, String[] itemsIds) {
		// A single action in a one-element array. The server answers with one ModifyActionResult
		// for the whole call.
		return modifyShelvesService.modifyShelves(new AddRemoveModifyAction[] { new AddRemoveModifyAction(shelfId, ModifyAction.Action.AddItems, itemsIds) });
	}
	
	public List<ShelfInfo> createShelf(String name, String internalName) {
		return createShelvesService.create(new ShelfName[] { new ShelfName(name, internalName) });
	}
	
	public ShelfPage getShelfContent(String shelfId, Integer page, Integer itemsPerPage) {
		return getShelfWithContentPagedService.listShelfContent(shelfId, page, itemsPerPage);
	}
	
	public List<ShelfInfo> getShelves() {
		return getShelvesService.listShelves();
	}
	
	public ModifyActionResult removeItemsFromShelf(String shelfId, String[] itemsIds) {
		return modifyShelvesService.modifyShelves(new AddRemoveModifyAction[] { new AddRemoveModifyAction(shelfId, ModifyAction.Action.RemoveItems, itemsIds) });
	}
	
	public ModifyActionResult removeShelf(String shelfId) {
		// A plain ModifyAction, so only ShelfId and Action are sent.
		return modifyShelvesService.modifyShelves(new ModifyAction[] { new ModifyAction(shelfId, ModifyAction.Action.Remove) });
	}
	
	public ModifyActionResult renameShelf(String shelfId, String name, String internalName) {
		// The Action is fixed to Rename by the RenameModifyAction constructor.
		return modifyShelvesService.modifyShelves(new RenameModifyAction[] { new RenameModifyAction(shelfId, name, internalName) });
	}
	
	private interface GetShelvesService {		
		/**
		 * Paths are relative to the server set on the adapter.
		 */
		@GET("/Applications/V1/Shelves.svc/shelves")
		List<ShelfInfo> listShelves();
	}
	
	private interface GetShelfWithContentPagedService {
		@GET("/Applications/V1/Shelves.svc/shelves/pagedcontent")
		ShelfPage listShelfContent(@Query(value = "shelf") String shelfId, @Query(value = "page") Integer page, @Query(value = "itemsPerPage") Integer itemsPerPage);
	}
	
	private interface CreateShelvesService {
		@POST("/Applications/V1/Shelves.svc/shelves/create")
		List<ShelfInfo> create(@Body ShelfName[] shelfrequests);
	}
	
	private interface ModifyShelvesService {
		/**
		 * The body is declared as ModifyAction[], but callers create arrays of the subclass type.
		 * Gson serializes the runtime type, so Items, or Name and InternalName, are sent along
		 * with ShelfId and Action.
		 */
		@POST("/Applications/V1/Shelves.svc/shelves/modify")
		ModifyActionResult modifyShelves(@Body ModifyAction[] modifyActions);
	}
	
	private static class ShelfName {
		
		@SerializedName("Name")
		private String name;

		@SerializedName("InternalName")
		private String internalName;
		
		public ShelfName(String name, String internalName) {
			super();
			this.name = name;
			this.internalName = internalName;
		}
	}
	
	private static class ModifyAction {
		@SerializedName("ShelfId")
		private String shelfId;

		@SerializedName("Action")
		private Action action;
		
		public ModifyAction(String shelfId, Action action) {
			super();
			this.shelfId = shelfId;
			this.action = action;
		}
		
		/**
		 * Gson writes enum constants by name, so AddItems goes on the wire as "AddItems".
		 */
		enum Action {
			AddItems,
			Remove,
			RemoveItems,
			Rename
		};
	}
	
	/**
	 * Used for both AddItems and RemoveItems. The item ids are sent as the "Items" JSON array.
	 */
	private static class AddRemoveModifyAction extends ModifyAction {
		
		@SerializedName("Items")
		private String[] items;
		
		public AddRemoveModifyAction(String shelfId, Action action, String[] items) {
			super(shelfId, action);
			this.items = items;
		}
	}
	
	private static class RenameModifyAction extends ModifyAction {
		
		@SerializedName("Name")
		private String name;
		
		@SerializedName("InternalName")
		private String internalName;
		
		public RenameModifyAction(String shelfId, String name, String internalName) {
			super(shelfId, Action.Rename);
			this.name = name;
			this.internalName = internalName;
		}
	}
	
	public static class ModifyActionResult {
		
		@SerializedName("Result")
		public Result result;
		
		public static enum Result {
			/**
			 * Parsed from the "Result" string. A value matching no constant leaves the result
			 * field null under Gson's default enum handling.
			 */
			DuplicateName, InternalError, InvalidShellId, Success
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ModifyActionResult [result=").append(result)
					.append("]");
			return builder.toString();
		}		
	}
	
	/**
	 * A generic success/failure pair. T is the result type and E is the error type, chosen by the
	 * implementer.
	 */
	public interface Callback<T, E> {
		public void success(T t);
		public void failure(E e);
	}
	
	private static class KoboKeyRequestInterceptor implements RequestInterceptor {
		@Override
		public void intercept(RequestFacade request) {
			// Runs for every request, so the key comes from whichever user is current when the
			// call is made, not when the adapter was built.
			request.addHeader("x-kobo-userkey", Application.getAppComponent().userProvider().getUser().getUserKey());
		}
	}
}
