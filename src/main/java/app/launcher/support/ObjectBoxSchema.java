/*
 * Turns an in-code description of the database schema into a store builder. buildModelBytes
 * records the highest entity, index and relation ids in use, then runs one define method per
 * entity. Each define method sets the entity's id and uid pair and its last property id, then
 * declares each property with a type code, id, uid and optional flags and index, and ends with
 * entityDone. buildModel passes the serialized bytes to a BoxStoreBuilder and registers one
 * EntityInfo object for each defined entity.
 */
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
	/**
	 * Property ids run 1 to 9, then 12, 14 and 15, and they are not declared in id order.
	 * lastPropertyId repeats the id and uid pair of tagsOverride, which has the highest id, 15.
	 * Index ids 7, 8 and 9 belong to componentName, label and isFavorite.
	 */
	private static void defineAppEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("App");
		entity.id(5, 8380795666041151921L).lastPropertyId(15, 749894668808177952L);
		entity.property("id", 6).id(1, 1349902062672479487L).flags(1);
		entity.property("componentName", 9).id(2, 7838006527479455076L).flags(2080).indexId(7, 2207192667497088296L);
		entity.property("label", 9).id(3, 8947939571998046562L).flags(2048).indexId(8, 7264062197910762119L);
		entity.property("packageName", 9).id(4, 3549922634707380616L);
		entity.property("isFavorite", 1).id(5, 5793268412815430569L).flags(8).indexId(9, 1555379488812622515L);
		entity.property("isHidden", 1).id(6, 8673418068385961114L);
		entity.property("lastTimeUsed", 6).id(7, 4130148862068544267L);
		entity.property("tags", 9).id(8, 4653175378564343114L);
		entity.property("tagsOverride", 9).id(15, 749894668808177952L);
		entity.property("labelOverride", 9).id(9, 137856095933812740L);
		entity.property("iconPackOverride", 9).id(12, 3691579750474324417L);
		entity.property("iconDrawableNameOverride", 9).id(14, 8075142617856123473L);
		entity.entityDone();
	}

	/**
	 * AppIcon has entity id 7, the highest in the model, so buildModelBytes' lastEntityId repeats
	 * its pair. Its cacheKey index, 12, is likewise the pair given to lastIndexId.
	 */
	private static void defineAppIconEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("AppIcon");
		entity.id(7, 1444036694713175006L).lastPropertyId(4, 3154820415474530881L);
		entity.property("id", 6).id(1, 3567287569783421863L).flags(1);
		entity.property("componentName", 9).id(2, 2596150068682373266L).flags(2080).indexId(11, 1201827090251529671L);
		entity.property("cacheKey", 9).id(3, 5436697450986122814L).flags(2080).indexId(12, 415467798618278790L);
		entity.property("iconBytes", 23).id(4, 3154820415474530881L);
		entity.entityDone();
	}

	/**
	 * Property ids 1 to 9 are all used, with photoUri (id 5) declared after isFavorite (id 8). Its
	 * three indexes, 1 to 3, are the lowest index ids in the model.
	 */
	private static void defineContactEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("Contact");
		entity.id(2, 3243053108647662319L).lastPropertyId(9, 6145294034240138889L);
		entity.property("id", 6).id(1, 5371033148146167071L).flags(1);
		entity.property("contactId", 9).id(2, 6244218722749687283L).flags(2048).indexId(1, 5443108939139174434L);
		entity.property("lookupKey", 9).id(3, 3080289266406128057L);
		entity.property("name", 9).id(4, 8349513079301903523L);
		entity.property("hasPhoneNumber", 1).id(6, 4518170831741752320L).flags(8).indexId(2, 6481777945269701759L);
		entity.property("tag", 9).id(7, 6317422567175934040L);
		entity.property("isFavorite", 1).id(8, 1958439336071972058L).flags(8).indexId(3, 9028045079455040243L);
		entity.property("photoUri", 9).id(5, 1069515645464762501L);
		entity.property("lastTimeContacted", 6).id(9, 6145294034240138889L);
		entity.entityDone();
	}

	/**
	 * Indexes 5 and 6 sit on packageName and componentName. drawable carries id 4, the highest,
	 * which lastPropertyId repeats.
	 */
	private static void defineIconPackAppIconEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("IconPackAppIcon");
		entity.id(4, 9079769588892011808L).lastPropertyId(4, 8247476433174637053L);
		entity.property("id", 6).id(1, 5112332069004780779L).flags(1);
		entity.property("packageName", 9).id(2, 4347442766235711565L).flags(2048).indexId(5, 4288591597297898972L);
		entity.property("componentName", 9).id(3, 7016533991065179874L).flags(2048).indexId(6, 1755937670218239522L);
		entity.property("drawable", 9).id(4, 8247476433174637053L);
		entity.entityDone();
	}

	/**
	 * Property ids 3, 4 and 5 are unused here. The four list-like fields share flag 2, and
	 * iconMasks (id 10) is the highest property id, which lastPropertyId repeats. packageName is
	 * the only indexed field, with index 4.
	 */
	private static void defineIconPackEntryEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("IconPackEntry");
		entity.id(3, 8963575632505935018L).lastPropertyId(10, 8544161893820797340L);
		entity.property("id", 6).id(1, 2333553352869621189L).flags(1);
		entity.property("packageName", 9).id(2, 735307766997360798L).flags(2048).indexId(4, 8271564471648923090L);
		entity.property("iconBacks", 9).id(8, 4736164478849963499L).flags(2);
		entity.property("iconUpons", 9).id(9, 884451957807075113L).flags(2);
		entity.property("iconMasks", 9).id(10, 8544161893820797340L).flags(2);
		entity.property("prefixes", 9).id(6, 6235734324271009642L).flags(2);
		entity.property("scale", 7).id(7, 2684682993579916417L);
		entity.entityDone();
	}

	/**
	 * Property id 7 is unused, so drawableDisplayName at 8 is the highest. packageName carries the
	 * entity's only index, 10.
	 */
	private static void defineIconPackItemEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("IconPackItem");
		entity.id(6, 3999930871671782535L).lastPropertyId(8, 8148236622887215658L);
		entity.property("id", 6).id(1, 3817595149983766331L).flags(1);
		entity.property("packageName", 9).id(2, 1840379745887417220L).flags(2048).indexId(10, 8393959590530668377L);
		entity.property("sequence", 6).id(3, 555260165890025241L);
		entity.property("type", 9).id(4, 1094922675209705313L);
		entity.property("categoryTitle", 9).id(5, 5159782248570069354L);
		entity.property("drawableName", 9).id(6, 2353715622300554293L);
		entity.property("drawableDisplayName", 9).id(8, 8148236622887215658L);
		entity.entityDone();
	}

	/**
	 * The key property is themeId, which has property id 18 and the same flag 1 as the id fields
	 * of the other entities. sequence holds the highest property id, 43. Theme declares no
	 * indexes, and its colour-named fields share one type code.
	 */
	private static void defineThemeEntity(ModelBuilder modelBuilder) {
		ModelBuilder.EntityBuilder entity = modelBuilder.entity("Theme");
		entity.id(1, 7378206174373292621L).lastPropertyId(43, 8842605836632399551L);
		entity.property("themeId", 6).id(18, 7898262424923019661L).flags(1);
		entity.property("name", 9).id(2, 5780255576096431151L);
		entity.property("type", 6).id(17, 3163638124055725368L);
		entity.property("style", 6).id(35, 8216359335360336453L);
		entity.property("sequence", 6).id(43, 8842605836632399551L);
		entity.property("gradientDirection", 6).id(36, 6998819973414218230L);
		entity.property("isCurrentTheme", 1).id(26, 6210757774032180131L);
		entity.property("mode", 6).id(27, 7401217653559326601L);
		entity.property("isProvided", 1).id(34, 6623504022444753477L);
		entity.property("resultsKeyboardBg", 5).id(3, 6985075659395118018L);
		entity.property("resultsKeyboardText", 5).id(4, 3910314466584036000L);
		entity.property("resultsKeyboardPressedBg", 5).id(5, 2323277876697107569L);
		entity.property("widgetKeyboardBg", 5).id(6, 7078120232807987036L);
		entity.property("widgetKeyboardText", 5).id(7, 2296526430542955412L);
		entity.property("widgetKeyboardRippleRes", 5).id(32, 1413144137964475881L);
		entity.property("appResultsBg", 5).id(9, 8753753110622631538L);
		entity.property("appResultsText", 5).id(10, 3560632432756926424L);
		entity.property("appsFavoritesBadge", 5).id(28, 4451469588390478592L);
		entity.property("appsRecentsBadge", 5).id(29, 6314760416736618795L);
		entity.property("appsDivider", 5).id(22, 1140169052609286799L);
		entity.property("contactResultsBg", 5).id(11, 1181134280341728526L);
		entity.property("contactResultsText", 5).id(12, 6098126078151940937L);
		entity.property("contactsFavoritesBadge", 5).id(30, 8300144755440823607L);
		entity.property("contactsRecentsBadge", 5).id(31, 3094034335134958176L);
		entity.property("contactsDivider", 5).id(23, 2526442525805921383L);
		entity.property("contactResultsLinks", 5).id(13, 7086948767960803855L);
		entity.property("bannerBg", 5).id(14, 3945916744436207473L);
		entity.property("bannerText", 5).id(15, 2939670965919698192L);
		entity.property("bannerLinks", 5).id(16, 6047437766538145771L);
		entity.property("gradientStart", 5).id(37, 7108194427628023458L);
		entity.property("gradientEnd", 5).id(38, 7225332413553491354L);
		entity.entityDone();
	}

	/**
	 * The model bytes must be complete before the builder exists, so buildModelBytes runs first.
	 * The seven entity registrations that follow correspond to the seven define methods.
	 */
	public static BoxStoreBuilder buildModel() {
		BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
		builder.entity(AppEntityInfo.INSTANCE);
		builder.entity(AppIconEntityInfo.INSTANCE);
		builder.entity(ContactEntityInfo.INSTANCE);
		builder.entity(IconPackAppIconInfo.entityInfo);
		builder.entity(IconPackEntryInfo.entityInfo);
		builder.entity(IconPackItemInfo.entityInfo);
		builder.entity(ThemeTable.instance);
		return builder;
	}

	private static byte[] buildModelBytes() {
		ModelBuilder modelBuilder = new ModelBuilder();
		// The three markers repeat the highest id and uid in use. Entity 7 is AppIcon, and index
		// 12 is its cacheKey index. Across all entities the index ids 1 to 12 each appear exactly
		// once. Relation 0 is set because no define method declares a relation.
		modelBuilder.lastEntityId(7, 1444036694713175006L);
		modelBuilder.lastIndexId(12, 415467798618278790L);
		modelBuilder.lastRelationId(0, 0L);
		defineAppEntity(modelBuilder);
		defineAppIconEntity(modelBuilder);
		defineContactEntity(modelBuilder);
		defineIconPackAppIconEntity(modelBuilder);
		defineIconPackEntryEntity(modelBuilder);
		defineIconPackItemEntity(modelBuilder);
		defineThemeEntity(modelBuilder);
		// build runs only after every define method has called entityDone.
		return modelBuilder.build();
	}
}
