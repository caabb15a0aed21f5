package app.launcher.support;

import com.lorsatro.android.ixtanex.apps.AppEntityInfo;
import com.lorsatro.android.ixtanex.apps.AppIconEntityInfo;
import com.lorsatro.android.ixtanex.contacts.ContactEntityInfo;
import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIconInfo;
import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntryInfo;
import com.lorsatro.android.ixtanex.iconpack.data.IconPackItemInfo;
import com.lorsatro.android.ixtanex.themeengine.basic.data.ThemeTable;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/** Builds the ObjectBox model and store builder for all entities in the app.
 * Each entity has a {@code #define*()} builder method.
 */
public class ObjectBoxSchema {
	private static void defineAppEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("App");
		entity.d(5, 8380795666041151921L).e(15, 749894668808177952L);
		entity.f("id", 6).d(1, 1349902062672479487L).c(1);
		entity.f("componentName", 9).d(2, 7838006527479455076L).c(2080).e(7, 2207192667497088296L);
		entity.f("label", 9).d(3, 8947939571998046562L).c(2048).e(8, 7264062197910762119L);
		entity.f("packageName", 9).d(4, 3549922634707380616L);
		entity.f("isFavorite", 1).d(5, 5793268412815430569L).c(8).e(9, 1555379488812622515L);
		entity.f("isHidden", 1).d(6, 8673418068385961114L);
		entity.f("lastTimeUsed", 6).d(7, 4130148862068544267L);
		entity.f("tags", 9).d(8, 4653175378564343114L);
		entity.f("tagsOverride", 9).d(15, 749894668808177952L);
		entity.f("labelOverride", 9).d(9, 137856095933812740L);
		entity.f("iconPackOverride", 9).d(12, 3691579750474324417L);
		entity.f("iconDrawableNameOverride", 9).d(14, 8075142617856123473L);
		entity.c();
	}

	private static void defineAppIconEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("AppIcon");
		entity.d(7, 1444036694713175006L).e(4, 3154820415474530881L);
		entity.f("id", 6).d(1, 3567287569783421863L).c(1);
		entity.f("componentName", 9).d(2, 2596150068682373266L).c(2080).e(11, 1201827090251529671L);
		entity.f("cacheKey", 9).d(3, 5436697450986122814L).c(2080).e(12, 415467798618278790L);
		entity.f("iconBytes", 23).d(4, 3154820415474530881L);
		entity.c();
	}

	private static void defineContactEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("Contact");
		entity.d(2, 3243053108647662319L).e(9, 6145294034240138889L);
		entity.f("id", 6).d(1, 5371033148146167071L).c(1);
		entity.f("contactId", 9).d(2, 6244218722749687283L).c(2048).e(1, 5443108939139174434L);
		entity.f("lookupKey", 9).d(3, 3080289266406128057L);
		entity.f("name", 9).d(4, 8349513079301903523L);
		entity.f("hasPhoneNumber", 1).d(6, 4518170831741752320L).c(8).e(2, 6481777945269701759L);
		entity.f("tag", 9).d(7, 6317422567175934040L);
		entity.f("isFavorite", 1).d(8, 1958439336071972058L).c(8).e(3, 9028045079455040243L);
		entity.f("photoUri", 9).d(5, 1069515645464762501L);
		entity.f("lastTimeContacted", 6).d(9, 6145294034240138889L);
		entity.c();
	}

	private static void defineIconPackAppIconEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("IconPackAppIcon");
		entity.d(4, 9079769588892011808L).e(4, 8247476433174637053L);
		entity.f("id", 6).d(1, 5112332069004780779L).c(1);
		entity.f("packageName", 9).d(2, 4347442766235711565L).c(2048).e(5, 4288591597297898972L);
		entity.f("componentName", 9).d(3, 7016533991065179874L).c(2048).e(6, 1755937670218239522L);
		entity.f("drawable", 9).d(4, 8247476433174637053L);
		entity.c();
	}

	private static void defineIconPackEntryEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("IconPackEntry");
		entity.d(3, 8963575632505935018L).e(10, 8544161893820797340L);
		entity.f("id", 6).d(1, 2333553352869621189L).c(1);
		entity.f("packageName", 9).d(2, 735307766997360798L).c(2048).e(4, 8271564471648923090L);
		entity.f("iconBacks", 9).d(8, 4736164478849963499L).c(2);
		entity.f("iconUpons", 9).d(9, 884451957807075113L).c(2);
		entity.f("iconMasks", 9).d(10, 8544161893820797340L).c(2);
		entity.f("prefixes", 9).d(6, 6235734324271009642L).c(2);
		entity.f("scale", 7).d(7, 2684682993579916417L);
		entity.c();
	}

	private static void defineIconPackItemEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("IconPackItem");
		entity.d(6, 3999930871671782535L).e(8, 8148236622887215658L);
		entity.f("id", 6).d(1, 3817595149983766331L).c(1);
		entity.f("packageName", 9).d(2, 1840379745887417220L).c(2048).e(10, 8393959590530668377L);
		entity.f("sequence", 6).d(3, 555260165890025241L);
		entity.f("type", 9).d(4, 1094922675209705313L);
		entity.f("categoryTitle", 9).d(5, 5159782248570069354L);
		entity.f("drawableName", 9).d(6, 2353715622300554293L);
		entity.f("drawableDisplayName", 9).d(8, 8148236622887215658L);
		entity.c();
	}

	private static void defineThemeEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.c("Theme");
		entity.d(1, 7378206174373292621L).e(43, 8842605836632399551L);
		entity.f("themeId", 6).d(18, 7898262424923019661L).c(1);
		entity.f("name", 9).d(2, 5780255576096431151L);
		entity.f("type", 6).d(17, 3163638124055725368L);
		entity.f("style", 6).d(35, 8216359335360336453L);
		entity.f("sequence", 6).d(43, 8842605836632399551L);
		entity.f("gradientDirection", 6).d(36, 6998819973414218230L);
		entity.f("isCurrentTheme", 1).d(26, 6210757774032180131L);
		entity.f("mode", 6).d(27, 7401217653559326601L);
		entity.f("isProvided", 1).d(34, 6623504022444753477L);
		entity.f("resultsKeyboardBg", 5).d(3, 6985075659395118018L);
		entity.f("resultsKeyboardText", 5).d(4, 3910314466584036000L);
		entity.f("resultsKeyboardPressedBg", 5).d(5, 2323277876697107569L);
		entity.f("widgetKeyboardBg", 5).d(6, 7078120232807987036L);
		entity.f("widgetKeyboardText", 5).d(7, 2296526430542955412L);
		entity.f("widgetKeyboardRippleRes", 5).d(32, 1413144137964475881L);
		entity.f("appResultsBg", 5).d(9, 8753753110622631538L);
		entity.f("appResultsText", 5).d(10, 3560632432756926424L);
		entity.f("appsFavoritesBadge", 5).d(28, 4451469588390478592L);
		entity.f("appsRecentsBadge", 5).d(29, 6314760416736618795L);
		entity.f("appsDivider", 5).d(22, 1140169052609286799L);
		entity.f("contactResultsBg", 5).d(11, 1181134280341728526L);
		entity.f("contactResultsText", 5).d(12, 6098126078151940937L);
		entity.f("contactsFavoritesBadge", 5).d(30, 8300144755440823607L);
		entity.f("contactsRecentsBadge", 5).d(31, 3094034335134958176L);
		entity.f("contactsDivider", 5).d(23, 2526442525805921383L);
		entity.f("contactResultsLinks", 5).d(13, 7086948767960803855L);
		entity.f("bannerBg", 5).d(14, 3945916744436207473L);
		entity.f("bannerText", 5).d(15, 2939670965919698192L);
		entity.f("bannerLinks", 5).d(16, 6047437766538145771L);
		entity.f("gradientStart", 5).d(37, 7108194427628023458L);
		entity.f("gradientEnd", 5).d(38, 7225332413553491354L);
		entity.c();
	}

	public static BoxStoreBuilder buildModel() {
		BoxStoreBuilder schema = new BoxStoreBuilder(buildModelBytes());
		schema.f(AppEntityInfo.INSTANCE);
		schema.f(AppIconEntityInfo.INSTANCE);
		schema.f(ContactEntityInfo.INSTANCE);
		schema.f(IconPackAppIconInfo.INSTANCE);
		schema.f(IconPackEntryInfo.INSTANCE);
		schema.f(IconPackItemInfo.INSTANCE);
		schema.f(ThemeTable.INSTANCE);
		return schema;
	}

	private static byte[] buildModelBytes() {
		ModelBuilder modelBuilder = new ModelBuilder();
		modelBuilder.d(7, 1444036694713175006L);
		modelBuilder.e(12, 415467798618278790L);
		modelBuilder.f(0, 0L);
		defineAppEntity(modelBuilder);
		defineAppIconEntity(modelBuilder);
		defineContactEntity(modelBuilder);
		defineIconPackAppIconEntity(modelBuilder);
		defineIconPackEntryEntity(modelBuilder);
		defineIconPackItemEntity(modelBuilder);
		defineThemeEntity(modelBuilder);
		return modelBuilder.a();
	}
}
