/*
 * Builds the data-access objects, repositories and view-model factories the app needs, wiring each
 * layer from the one below. Every Dao is made from the box that the application's box store
 * returns for its entity class. Each repository wraps a freshly made Dao through its create
 * method, and the theme factories wrap a theme repository. The object keeps no fields, so nothing
 * is cached here, and repeated calls build new Dao instances.
 */
package app.misc

import android.app.Application
import app.contacts.data.ContactDao
import app.contacts.data.ContactRepository
import app.data.AppDao
import app.data.AppIconDao
import app.data.AppIconRepository
import app.data.AppRepository
import app.iconpack.store.IconPackAppIconDao
import app.iconpack.store.IconPackAppIconStore
import app.iconpack.store.IconPackEntryDao
import app.iconpack.store.IconPackEntryStore
import app.iconpack.store.IconPackItemDao
import app.iconpack.store.IconPackItemStore
import app.themes.data.ThemeDao
import app.themes.data.ThemeRepository
import app.themes.viewmodel.ItemListViewModelFactory
import app.themes.viewmodel.ThemeEditorFactory
import app.themes.viewmodel.ThemeSelectFactory
import app.themes.viewmodel.ThemesViewModelFactory
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.apps.AppIcon
import com.lorsatro.android.ixtanex.contacts.Contact
import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIcon
import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntry
import com.lorsatro.android.ixtanex.iconpack.data.IconPackItem
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeTypes

object DataModule {
    fun createAppDao(): AppDao {
        // Each Dao factory repeats this pattern: look up the box for the entity class in the
        // shared box store and hand it to the Dao constructor.
        val appsBox = IxtaNexApplication.getBoxStore().boxFor(App::class.java);
        return AppDao(appsBox);
    }

    fun createAppIconDao(): AppIconDao {
        val appIconsBox = IxtaNexApplication.getBoxStore().boxFor(AppIcon::class.java);
        return AppIconDao(appIconsBox);
    }

    fun createAppIconDataSource (): AppIconRepository {
        // Each data-source method calls its Dao factory again, so two data sources never share one
        // Dao object.
        return AppIconRepository.create(createAppIconDao());
    }

    fun createAppDataSource (): AppRepository {
        return AppRepository.create(createAppDao());
    }

    fun createContactDao(): ContactDao {
        val contactsBox = IxtaNexApplication.getBoxStore().boxFor(Contact::class.java);
        return ContactDao(contactsBox);
    }

    fun createContactDataSource(): ContactRepository {
        return ContactRepository.create(createContactDao());
    }

    fun createIconPackAppIconDao(): IconPackAppIconDao {
        val iconPackAppIconBox = IxtaNexApplication.getBoxStore().boxFor(IconPackAppIcon::class.java);
        return IconPackAppIconDao(iconPackAppIconBox);
    }

    fun createIconPackAppIconDataSource (): IconPackAppIconStore {
            return IconPackAppIconStore.create(createIconPackAppIconDao());
     }

    fun createIconPackEntryDao(): IconPackEntryDao {
        val iconPackEntriesBox = IxtaNexApplication.getBoxStore().boxFor(IconPackEntry::class.java);
        return IconPackEntryDao(iconPackEntriesBox);
    }

    fun createIconPackEntryDataSource (): IconPackEntryStore {
        return IconPackEntryStore.create(createIconPackEntryDao());
    }

    fun createIconPackItemDao(): IconPackItemDao {
        val iconPackItemBox = IxtaNexApplication.getBoxStore().boxFor(IconPackItem::class.java);
        return IconPackItemDao(iconPackItemBox);
    }

    fun createIconPackItemDataSource (): IconPackItemStore {
        return IconPackItemStore.create(createIconPackItemDao());
    }

    /**
     * The id is handed to the Dao together with the box. Within this object, createThemeDataSource
     * is called only with ThemeTypes values.
     */
    fun createThemeDao(id: Long): ThemeDao {
        val themesBox = IxtaNexApplication.getBoxStore().boxFor(Theme::class.java);
        return ThemeDao(themesBox, id);
    }

    fun createThemeDataSource(id: Long): ThemeRepository {
        return ThemeRepository.create(createThemeDao(id));
    }

    fun createCustomThemesFactory(): ThemesViewModelFactory {
        // Custom and default theme lists differ only in the ThemeTypes value given to the
        // repository.
        return ThemesViewModelFactory(createThemeDataSource(ThemeTypes.customType));
    }

    fun createDefaultThemesFactory(): ThemesViewModelFactory {
        return ThemesViewModelFactory(createThemeDataSource(ThemeTypes.defaultType));
    }

    fun createThemeEditorFactory(application: Application, id: Long): ThemeEditorFactory {
        // The editor and the selector both read through a repository built with
        // ThemeTypes.allType; the editor also receives the id passed in.
        val theme = createThemeDataSource(ThemeTypes.allType);
        return ThemeEditorFactory(theme, application, id);
    }

    fun createThemeSelectFactory(application: Application): ThemeSelectFactory {
        val theme = createThemeDataSource(ThemeTypes.allType);
        return ThemeSelectFactory(theme, application);
    }

    fun createItemListFactory(
        theme: Theme, isTest: Boolean, application: Application
    ): ItemListViewModelFactory {
        // Unlike the other factories, this one takes a Theme object directly and needs no
        // repository.
        return ItemListViewModelFactory(theme, isTest, application);
    }
}
