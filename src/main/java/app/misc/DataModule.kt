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
    fun createAppRepository(): AppDao {
        val appsBox = IxtaNexApplication.getBoxStore().boxFor(App::class.java);
        return AppDao(appsBox);
    }

    fun createAppRepository2(): AppIconDao {
        val appIconsBox = IxtaNexApplication.getBoxStore().boxFor(AppIcon::class.java);
        return AppIconDao(appIconsBox);
    }

    fun createAppIconDataSource (): AppIconRepository {
        return AppIconRepository.create(createAppRepository2());
    }

    fun createAppDataSource (): AppRepository {
        return AppRepository.create(createAppRepository());
    }

    fun createContactRepository(): ContactDao {
        val contactsBox = IxtaNexApplication.getBoxStore().boxFor(Contact::class.java);
        return ContactDao(contactsBox);
    }

    fun createContactDataSource(): ContactRepository {
        return ContactRepository.create(createContactRepository());
    }

    fun createIconPackAppIconRepository(): IconPackAppIconDao {
        val iconPackAppIconBox = IxtaNexApplication.getBoxStore().boxFor(IconPackAppIcon::class.java);
        return IconPackAppIconDao(iconPackAppIconBox);
    }

    fun createIconPackAppIconDataSource (): IconPackAppIconStore {
            return IconPackAppIconStore.create(createIconPackAppIconRepository());
     }

    fun createIconPackEntryRepository(): IconPackEntryDao {
        val iconPackEntriesBox = IxtaNexApplication.getBoxStore().boxFor(IconPackEntry::class.java);
        return IconPackEntryDao(iconPackEntriesBox);
    }

    fun createIconPackEntryDataSource (): IconPackEntryStore {
        return IconPackEntryStore.create(createIconPackEntryRepository());
    }

    fun createIconPackItemRepository(): IconPackItemDao {
        val iconPackItemBox = IxtaNexApplication.getBoxStore().boxFor(IconPackItem::class.java);
        return IconPackItemDao(iconPackItemBox);
    }

    fun createIconPackItemDataSource (): IconPackItemStore {
        return IconPackItemStore.create(createIconPackItemRepository());
    }

    fun createThemeRepository(id: Long): ThemeDao {
        val themesBox = IxtaNexApplication.getBoxStore().boxFor(Theme::class.java);
        return ThemeDao(themesBox, id);
    }

    fun createThemeDataSource(id: Long): ThemeRepository {
        return ThemeRepository.create(createThemeRepository(id));
    }

    fun createCurrentThemeRepository(): ThemesViewModelFactory {
        return ThemesViewModelFactory(createThemeDataSource(ThemeTypes.customType));
    }

    fun createAlternateThemeRepository(): ThemesViewModelFactory {
        return ThemesViewModelFactory(createThemeDataSource(ThemeTypes.defaultType));
    }

    fun createThemeEngine(application: Application, id: Long): ThemeEditorFactory {
        val theme = createThemeDataSource(ThemeTypes.allType);
        return ThemeEditorFactory(theme, application, id);
    }

    fun createThemeManager(application: Application): ThemeSelectFactory {
        val theme = createThemeDataSource(ThemeTypes.allType);
        return ThemeSelectFactory(theme, application);
    }

    fun createThemeStyle(
        theme: Theme, isTest: Boolean, application: Application
    ): ItemListViewModelFactory {
        return ItemListViewModelFactory(theme, isTest, application);
    }
}
