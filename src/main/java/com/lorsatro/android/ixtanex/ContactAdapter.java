/*
 * Shows a list of contacts as grid items and turns taps, long presses and popup menu choices into
 * calls, texts, contact screens, favorite changes and home-screen shortcuts. The adapter holds the
 * list, the filter mode, the badge colors and the match ranges, and each view holder reads them
 * through the outer instance when it binds or handles input. A tap runs the click action chosen in
 * settings. A long press builds a numbered list of menu entries, adds them to a popup, and maps
 * the chosen item id back to that entry's action code. Actions that reach a contact mark it as
 * used in the contact store.
 */
package com.lorsatro.android.ixtanex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.contacts.Contact;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.contacts.data.ContactRepository;
import app.misc.ActivityTransition;
import app.misc.DataModule;
import app.launcher.support.AlphabetKeys;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import support.CircleTransform;
import support.LaunchBoardResultsListener;
import support.LetterIcon;
import support.MenuEntry;
import app.launcher.support.ResultsLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

	/**
	 * Backing list read by position in onBindViewHolder and getItemCount; updateContacts replaces
	 * it rather than copying it.
	 */
	private List<Contact> contacts;
	private RequestManager imageLoader;
	private Context context;
	private Context themedContext;
	private LaunchBoardResultsListener actions;
	private Integer favoriteBadgeColor;
	private Integer historyBadgeColor;
	private ContactRepository contactStore;
	private String filterMode;
	private String emptyLabel = null;
	private AppCompatActivity activity;
	private ResultsLayout layoutConfig;
	private int textColor;
	private boolean hideFavoriteBadge;
	private boolean showContactNames;
	private int iconSize;
	private int iconPixels;
	private boolean addLineBreak;
	/**
	 * Click action from settings, fetched on first need and then kept for the adapter's lifetime
	 * and shared by all holders, so a settings change only takes effect in a new adapter.
	 */
	private String clickAction;
	/**
	 * Keyed by contact id; each value lists character offsets in that contact's name to underline.
	 */
	private Map<String, List<Integer>> matchRanges;
	private int appWidgetId;

	ContactAdapter(List<Contact> contacts, RequestManager imageLoader, Context context,
				   AppCompatActivity activity, int appWidgetId, String filterMode,
				   ResultsLayout layoutConfig, int textColor, Integer favoriteBadgeColor,
				   Integer historyBadgeColor, boolean hideFavoriteBadge, boolean showContactNames,
				   boolean addLineBreak, Map<String, List<Integer>> matchRanges) {

		this.contacts = contacts;
		this.imageLoader = imageLoader;
		this.context = context;
		this.activity = activity;
		// The context must implement LaunchBoardResultsListener, or this cast throws
		// ClassCastException; the permission requests go to it.
		this.actions = (LaunchBoardResultsListener) context;
		this.appWidgetId = appWidgetId;
		this.filterMode = filterMode;
		this.layoutConfig = layoutConfig;
		this.iconSize = layoutConfig.getIconSpace();
		this.textColor = textColor;
		this.favoriteBadgeColor = favoriteBadgeColor;
		this.historyBadgeColor = historyBadgeColor;
		this.contactStore = DataModule.INSTANCE.createContactDataSource();
		this.themedContext = new ContextThemeWrapper(this.context, R.style.PopupMenuLight);
		// 15 dp converted to pixels for the current density, for example 30 px at density 2.0.
		this.iconPixels = IxtaNexUtils.dpToPx(15f, this.context.getResources().getDisplayMetrics());
		this.hideFavoriteBadge = hideFavoriteBadge;
		this.showContactNames = showContactNames;
		this.addLineBreak = addLineBreak;
		this.matchRanges = matchRanges;
	}

    private boolean isNotFavoritesFilter() {
        // filterMode must not be null, since equals is called on it.
        return !this.filterMode.equals(AlphabetKeys.FAVORITES);
    }

	private boolean isNotHistoryFilter() {
		return !this.filterMode.equals(AlphabetKeys.RECENTS);
	}

	private void markContactUsed(Contact contact) {

		// Fail gracefully if null contact or invalid contact id
		if (contact == null || contact.getId() == 0L) {
			return;
		}

		// Update the contact as used
		contact.setLastTimeContacted(System.currentTimeMillis());
		this.contactStore.updateContact(contact);
	}

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.bind(this.contacts.get(position));
    }

    @Override
    public ContactAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

	/**
	 * Swaps in new data without notifying the RecyclerView, so rows change only after a notify
	 * call elsewhere or a later rebind.
	 */
	public void updateContacts(List<Contact> contacts, String filterMode, boolean hideFavorites, Map<String, List<Integer>> matchRanges) {
		this.contacts = contacts;
		this.filterMode = filterMode;
		this.hideFavoriteBadge = hideFavorites;
		this.matchRanges = matchRanges;
	}

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener,
		View.OnLongClickListener,
		PopupMenu.OnMenuItemClickListener {

        /**
         * Contact from the last bind; the click, long-click and menu handlers all act on it.
         */
        private Contact contact;
        /**
         * popupMenu and menuItems are rebuilt on every long press, and onMenuItemClick looks up
         * ids in the most recent menuItems.
         */
        private PopupMenu popupMenu;
        private ArrayList<MenuEntry> menuItems;
		private GridItemView itemView;
		/**
		 * Glide target from the last photo request, kept so that a rebind can clear it before
		 * loading a new photo.
		 */
		private Target<Drawable> photoTarget;

        public ContactViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
			// The inflated item_contact root must be a GridItemView, or this cast throws.
			this.itemView = (GridItemView) v;
        }

		/**
		 * Builds entries with ids counting up from 0, so each id equals the entry's list position.
		 * For example, a named contact with two numbers gives 0 open, 1 call and 2 text for the
		 * first number, 3 and 4 for the second, 5 favorite toggle, 6 shortcut and 7 edit.
		 */
		private ArrayList<MenuEntry> buildMenuItems(final Contact contact) {

			// Retrieve contact details
			ArrayList<String> numbers = IxtaNexUtils.getPhoneNumbers(context, contact.getLookupKey());
			String name = contact.getName();

			// Initialize menu items
			ArrayList<MenuEntry> menu = new ArrayList<>();

			// Initialize default menu item index to -1
			int index = -1;

			// Structure Name menu entries (1 = open contact)
			if (name != null) {
				index++;
				menu.add(new MenuEntry(index, contact.getName(), 1));
			}

			// Structure Number menu items (2 = call, 3 = text)
			for (int i=0; i < numbers.size(); i++) {
				String number = numbers.get(i);
				index++;
				menu.add(new MenuEntry(index, number, 2));
				index++;
				menu.add(new MenuEntry(index, number, 3));
			}

			// Add favorite (4) or remove from favorite (5) action
			if (!this.contact.isFavorite()) {
				index++;
				menu.add(new MenuEntry(index, 4));
			} else {
				index++;
				menu.add(new MenuEntry(index, 5));
			}

			// Add the home-screen shortcut option (6)
			index++;
			menu.add(new MenuEntry(index, 6));

			// Add the edit contact option (7)
			index++;
			menu.add(new MenuEntry(index, 7));

			// Return the menu
			return menu;
		}

        private void openContact(String contactId, String key, String openMode) {
            // contactId must parse as a decimal long, or Long.parseLong throws
            // NumberFormatException.
            Uri contactLookupUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(contactId), key);
            // Any mode other than "edit" opens the contact for viewing.
            String openAction = openMode.equals("edit") ? Intent.ACTION_EDIT : Intent.ACTION_VIEW;
            Intent viewContactIntent = new Intent(openAction);
            viewContactIntent.setDataAndType(contactLookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);

            // Checking for a handler first avoids ActivityNotFoundException; without one the user
            // gets a toast instead.
            if (viewContactIntent.resolveActivity(context.getPackageManager()) != null) {
                if (ContactAdapter.this.clickAction == null)
                    ContactAdapter.this.clickAction = AppSettings.getClickAction(ContactAdapter.this.context);
                // Only the "view" click action marks the contact used here. With call or text as
                // the click action, opening the contact as a fallback from handleClick or from the
                // menu leaves the last-contacted time unchanged.
                if (ContactAdapter.this.clickAction.equals("view"))
                    markContactUsed(this.contact);

                // Get the transition mode
                String transitionMode = AppSettings.getActivityTransition(ContactAdapter.this.context);

                // If the default is applied start activity the legacy way
                if (transitionMode.equals("default")) {
                    context.startActivity(viewContactIntent);
                } else {
                    // A non-default mode builds an options bundle that animates from this grid
                    // item.
                    Bundle options = ActivityTransition.TransitionFactory
                            .createTransition(transitionMode)
                            .makeTransitionBundle(ContactAdapter.this.activity, this.itemView, null);
                    context.startActivity(viewContactIntent, options);
                }
            } else {
                String errorMessage = "No app configured to " + openMode + " Contacts";
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

		private void populateMenu(boolean iconsNotSupported) {
			final Menu menu = this.popupMenu.getMenu();
			final int itemCount = this.menuItems.size();
			for (int i=0; i < itemCount; i++) {
				MenuEntry item = this.menuItems.get(i);
				// Each entry's id becomes the menu item id that onMenuItemClick matches against;
				// the title text depends on whether icons can be shown.
				menu.add(Menu.NONE, item.getId(), Menu.NONE, item.getTitle(iconsNotSupported)).setIcon(item.getIcon());
			}
		}

        private void callNumber(String number) {

        	// Direct calling needs CALL_PHONE; otherwise the dialer opens with the number filled
        	// in and no permission is needed.
        	if (AppSettings.isDirectCallEnabled(context)) {
				if (ContextCompat.checkSelfPermission(ContactAdapter.this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					// Hands the number and contact id to the listener, which owns the permission
					// request.
					ContactAdapter.this.actions.requestCallPermission(
								number, this.contact.getId());
					return; // the screen stays open for the permission answer
				} else {
					markContactUsed(this.contact);
					context.startActivity(IxtaNexUtils.createCallIntent(number));
				}
			} else {
				markContactUsed(this.contact);
				context.startActivity(IxtaNexUtils.createDialIntent(number));
			}

            // Closing needs the context to be an Activity; the cast throws otherwise.
            if (AppSettings.isCloseAfterAction(context))
                ((Activity) context).finish();
        }

        private void handleClick() {

			// Get the click action
			if (ContactAdapter.this.clickAction == null)
				ContactAdapter.this.clickAction = AppSettings.getClickAction(ContactAdapter.this.context);

			// Perform the action
			ArrayList<String> numbers;
			// A click action other than call, text or view does nothing.
			switch (ContactAdapter.this.clickAction) {
				case "call":
					numbers = IxtaNexUtils.getPhoneNumbers(context, this.contact.getLookupKey());

					// With no numbers the user is told so and the contact screen opens instead;
					// with exactly one it is used directly; with several a picker asks which one.
					if (numbers.size() == 0) {
						Toast.makeText(context, R.string.info_no_number_to_call, Toast.LENGTH_SHORT).show();
						openContact(this.contact.getContactId(), this.contact.getLookupKey(), "view");
					} else if (numbers.size() == 1) {
						callNumber(numbers.get(0));
					} else {
						showNumberPicker(numbers, 1);
					}
					break;
				case "text":
					numbers = IxtaNexUtils.getPhoneNumbers(context, this.contact.getLookupKey());

					if (numbers.size() == 0) {
						Toast.makeText(context, R.string.info_no_number_to_text, Toast.LENGTH_SHORT).show();
						openContact(this.contact.getContactId(), this.contact.getLookupKey(), "view");
					} else if (numbers.size() == 1) {
						sendSms(numbers.get(0));
					} else {
						showNumberPicker(numbers, 2);
					}
					break;
				case "view":
					openContact(this.contact.getContactId(), this.contact.getLookupKey(), "view");
					break;
			}
        }

        private void sendSms(String number) {
            // Builds an sms URI with the number as its scheme-specific part.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));

            // With no SMS handler nothing happens at all: no toast, no used mark and no finish.
            if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
                markContactUsed(this.contact);
                context.startActivity(smsIntent);
                if (AppSettings.isCloseAfterAction(context))
                    ((Activity) context).finish();
            }
        }

        // Returns whether the contact was starred or unstarred (false: the permission was asked for instead)
        private boolean setFavorite(String contactId, int action) {
			// Without WRITE_CONTACTS the listener requests it and the star stays unchanged, so
			// callers skip their local update.
			if (ContextCompat.checkSelfPermission(ContactAdapter.this.context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				ContactAdapter.this.actions.requestWriteContactsPermission();
				return false;
			} else {
				IxtaNexUtils.setContactStarred(context, contactId, action);
				return true;
			}
        }

        // Action 1 = call, 2 = text
        private void showNumberPicker(final List<String> numbers, final int action) {

            // Dialog rows keep the order of numbers, so the clicked index selects the same number.
            final CharSequence[] prettyNumbers = numbers.toArray(new CharSequence[numbers.size()]);
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            // action must be 1 or 2; any other value leaves the title resource id at 0.
            int pickerTitle = 0;
            if (action == 1)
            	pickerTitle = R.string.number_picker_title_call;
            else if (action == 2)
            	pickerTitle = R.string.number_picker_title_text;

            dialogBuilder.setTitle(context.getString(pickerTitle));
            dialogBuilder.setItems(prettyNumbers, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int actionSelected) {
                    if (action == 1)
                        callNumber(numbers.get(actionSelected));
                    else if (action == 2)
                        sendSms(numbers.get(actionSelected));
                }
            });
            dialogBuilder.show();
        }

        public void bind(Contact contact) {

            this.contact = contact;
            String str = contact.getName();
			// The trailing newline is used only for plain text; the spanned branch appends its
			// own.
			String paddedStr = addLineBreak ? str + "\n" : str;

			Bitmap favBadge = null;
			Bitmap histBadge = null;
			int favBadgeColor = 0;
			int histBadgeColor = 0;

			if (showContactNames) {
				// Determine if the favorite needs added as a badge
				boolean hasFavoriteBadge =
						favoriteBadgeColor != null &&
								contact.isFavorite() &&
								!hideFavoriteBadge &&
								isNotHistoryFilter() &&
								isNotFavoritesFilter();

				// Determine if the history needs added as a badge
				boolean hasHistoryBadge =
						historyBadgeColor != null &&
								contact.isRecent() &&
								isNotHistoryFilter() &&
								isNotFavoritesFilter();

				if (hasFavoriteBadge)
					favBadge = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_favorite_15dp);
				if (hasHistoryBadge)
					histBadge = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_history_15dp);

				// When both badges apply, each keeps its own slot and color. With only one, it
				// goes into the first slot: a history-only contact gets the history bitmap and
				// history color there, and the second slot is cleared.
				if (hasFavoriteBadge && hasHistoryBadge) {
					favBadgeColor = favoriteBadgeColor;
					histBadgeColor = historyBadgeColor;
				} else {
					if (hasFavoriteBadge) {
						favBadgeColor = favoriteBadgeColor;
						histBadgeColor = 0;
						histBadge = null;
					}
					if (hasHistoryBadge) {
						favBadgeColor = historyBadgeColor;
						histBadgeColor = 0;
						favBadge = histBadge;
						histBadge = null;
					}
				}
			}

			// Bind the view
			this.itemView.bind(
					textColor,
					layoutConfig,
					favBadge,
					favBadgeColor,
					histBadge,
					histBadgeColor,
					false,
					showContactNames,
					addLineBreak);

			if (showContactNames) {
				// With an empty map the name is set as plain text.
				if (matchRanges.isEmpty()) {
					this.itemView.setText(paddedStr);
				} else {
					// Convert to spannable
					SpannableString spanStr = new SpannableString(str);

					// Get the match ranges
					List<Integer> ranges = matchRanges.get(contact.getContactId());

					// Underline any matched characters
					if (ranges != null)
					for (int start : ranges) {
						// Each offset underlines one character; for "Anna Lee" with offsets 0 and
						// 3, the A and the final a of Anna are underlined. An offset outside the
						// name makes setSpan throw IndexOutOfBoundsException.
						spanStr.setSpan(new UnderlineSpan(), start, start + 1, 0);
					}

					// Set the highlighted text
					this.itemView.setText(addLineBreak ? TextUtils.concat(spanStr, "\n") : spanStr);
				}
			}

			// Clear any compound drawables
			this.itemView.setCompoundDrawables(null, null, null, null);

			// Add the contact photo, or a letter icon when there is none
			String imageUri = contact.getPhotoUri();

			// Clearing the old request stops a photo for this holder's previous contact from
			// landing on the recycled view.
			if (photoTarget != null) {
				ContactAdapter.this.imageLoader.clear(photoTarget);
			}
			// getPhotoUri must not return null here; an empty string selects the letter icon drawn
			// from the name at iconSize.
			if (imageUri.isEmpty()) {
				itemView.setIcon(LetterIcon.create(context, str, iconSize));
			} else {
				// Loads the photo cropped to a circle, iconSize pixels square and without
				// animation; of the target's callbacks, only onResourceReady changes the view.
				photoTarget = ContactAdapter.this.imageLoader
						.load(imageUri)
						.dontAnimate()
						.transform(new CircleTransform())
						.override(iconSize, iconSize)
						.into(new Target<Drawable>() {
							// Holds the request Glide sets, so that clear(photoTarget) can find
							// and cancel it.
							private Request request;

							@Override
							public void onLoadStarted(Drawable placeholder) {

							}

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								// Set the icon on the imageView
								itemView.setIcon(drawable);
							}

							@Override
							public void onLoadFailed(Drawable errorDrawable) {

							}

							@Override
							public void getSize(SizeReadyCallback cb) {

							}

							@Override
							public void onStart() {

							}

							@Override
							public void onStop() {

							}

							@Override
							public void onLoadCleared(Drawable placeholder) {

							}

							@Override
							public void setRequest(Request request) {
								this.request = request;
							}

							@Override
							public Request getRequest() {
								return request;
							}

							@Override
							public void removeCallback(SizeReadyCallback cb) {

							}

							@Override
							public void onDestroy() {

							}
						});
			}
        }

        @Override
        public void onClick(View v) {
            handleClick();
        }

        @Override
        public boolean onLongClick(View v) {
            // themedContext gives the popup the light popup menu style.
            this.popupMenu = new PopupMenu(themedContext, v);
            this.menuItems = buildMenuItems(this.contact);
            this.popupMenu.setOnMenuItemClickListener(this);
			boolean iconsNotSupported = true;
			// Force the popup to show icons through its hidden helper
			try {
				// Reads PopupMenu's private mPopup field by reflection to force icons on. Any
				// failure is swallowed and leaves iconsNotSupported true, which changes the titles
				// that populateMenu asks for.
				Field mPopup = this.popupMenu.getClass().getDeclaredField("mPopup");
				mPopup.setAccessible(true);
				MenuPopupHelper popup = (MenuPopupHelper) mPopup.get(this.popupMenu);
				popup.setForceShowIcon(true);
				// Icons are supported, so no need to alter appearance further
				iconsNotSupported = false;
			} catch (Exception e) {
			}
			populateMenu(iconsNotSupported);
            this.popupMenu.show();

            AnalyticsLogger.INSTANCE.logEvent("contact_long_clicked", null);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int identifier = menuItem.getItemId();
			int itemCount = this.menuItems.size();

			for (int i=0; i < itemCount; i++) {
				MenuEntry item = this.menuItems.get(i);
				if (item.getId() != identifier) continue;
				switch (item.getAction()) {
					case 2: // Call
						callNumber(item.getValue());
						return true;
					case 3: // Text
						sendSms(item.getValue());
						return true;
					case 1: // Open contact
						openContact(this.contact.getContactId(), this.contact.getLookupKey(), "view");
						return true;
					case 7: // Edit contact
						openContact(this.contact.getContactId(), this.contact.getLookupKey(), "edit");
						return true;
					case 4: // Add to favorites
						// When setFavorite asks for permission instead, the click is still
						// consumed, but the contact, the store and the list stay unchanged.
						if (!setFavorite(
								this.contact.getContactId(),
								1
						)) return true;
						this.contact.setFavorite(true);
						ContactAdapter.this.contactStore.updateContact(this.contact);
						Toast.makeText(ContactAdapter.this.context, this.contact.getName() + " added to Favorites", Toast.LENGTH_SHORT).show();
						// Under the favorites filter the whole result list reloads so the contact
						// appears or disappears; elsewhere only this row rebinds to redraw its
						// badge. The activity must be an IxtaNexResultsActivity for this cast.
						if (ContactAdapter.this.filterMode.equals(AlphabetKeys.FAVORITES)) {
							((IxtaNexResultsActivity) ContactAdapter.this.activity).refreshResults();
						} else {
							ContactAdapter.this.notifyItemChanged(getAdapterPosition());
						}
						return true;
					case 5: // Remove from favorites
						if (!setFavorite(
								this.contact.getContactId(),
								0
						)) return true;
						this.contact.setFavorite(false);
						ContactAdapter.this.contactStore.updateContact(this.contact);
						Toast.makeText(ContactAdapter.this.context, this.contact.getName() + " removed from Favorites", Toast.LENGTH_SHORT).show();
						if (ContactAdapter.this.filterMode.equals(AlphabetKeys.FAVORITES)) {
							((IxtaNexResultsActivity) ContactAdapter.this.activity).refreshResults();
						} else {
							ContactAdapter.this.notifyItemChanged(getAdapterPosition());
						}
						return true;
					case 6: // Homescreen shortcut
						// The shortcut gets the bound contact's id, lookup key, name and photo
						// URI.
						IxtaNexPrefs.createHomescreenShortcut(
								ContactAdapter.this.context,
								this.contact.getContactId(),
								this.contact.getLookupKey(),
								this.contact.getName(),
								this.contact.getPhotoUri());
						return true;
				}
            }
            // No entry matched the id, so the click is left unhandled.
            return false;
        }
    }

}
