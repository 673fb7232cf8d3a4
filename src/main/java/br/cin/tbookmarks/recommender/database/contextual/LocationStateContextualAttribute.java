/*
 * Maps state and region names to fixed numeric codes so a location can be used as a contextual
 * attribute. Free-text names are turned into constants by getEnum, which first rewrites the text
 * into a constant name and, when that fails, compares it against a fixed set of spellings before
 * falling back to UNKNOWN. getInstanceByCode turns a stored code back into its constant by
 * scanning every constant. valuesForTest lists the known constants, one per code, without UNKNOWN.
 * The only per-constant state is the code given at declaration, and none of the methods changes
 * it.
 */
package br.cin.tbookmarks.recommender.database.contextual;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum LocationStateContextualAttribute implements AbstractContextualAttribute {
	/**
	 * UNKNOWN is the only constant with a negative code; getEnum returns it for any name it cannot
	 * match, and valuesForTest leaves it out.
	 */
	UNKNOWN(-1l),
	/**
	 * Codes rise in declaration order from 0, but not every integer is used: for example, 66, 340
	 * and 345 belong to no constant, so getInstanceByCode returns null for them.
	 */
	AARGAU(0l),
	ABIA(1l),
	AHMADI(2l),
	AICHI_KEN(3l),
	AL_ASIMAH(4l),
	ALABAMA(5l),
	ALASKA(6l),
	ALBERTA(7l),
	ALEXANDRIA_GOVERNORATE(8l),
	AMAZONAS(9l),
	AMMAN(10l),
	ANDALUCIA(11l),
	ANDHRA_PRADESH(12l),
	AQUITAINE(13l),
	ARAGON(14l),
	ARAGUA(15l),
	ARIZONA(16l),
	ARKANSAS(17l),
	ATTICA(18l),
	AUCKLAND(19l),
	AUSTRALIAN_CAPITAL_TERRITORY(20l),
	AUTONOMOUS_CITY_OF_BUENOS_AIRES(21l),
	AUVERGNE(22l),
	BADEN_WÜRTTEMBERG(23l),
	BAGHD_D(24l),
	BALEARIC_ISLANDS(25l),
	BALI(26l),
	BASEL_STADT(27l),
	BAVARIA(28l),
	BEIJING(29l),
	BEIRUT(30l),
	BELAIT(31l),
	BERLIN(32l),
	BERN(33l),
	BIHAR(34l),
	BOGOTA(35l),
	BRITISH_COLUMBIA(36l),
	BRITTANY(37l),
	BUCHAREST(38l),
	BURGUNDY(39l),
	CAIRO_GOVERNORATE(40l),
	CALABARZON(41l),
	CALIFORNIA(42l),
	CANTERBURY(43l),
	CANTON_OF_NEUCHATEL(44l),
	CAPITAL_DISTRICT(45l),
	CAPITAL_REGION(46l),
	CAPITAL_REGION_OF_DENMARK(47l),
	CARABOBO(48l),
	CAROLINA(49l),
	/**
	 * Near-duplicate names such as CATALONIA and CATALUNYA, or LOMBARDIA and LOMBARDY, carry their
	 * own codes, so they are treated as separate attribute values.
	 */
	CATALONIA(50l),
	CATALUNYA(51l),
	CENTER_DISTRICT(52l),
	CENTRAL(53l),
	CENTRAL_DENMARK_REGION(54l),
	CENTRAL_GOVERNORATE(55l),
	CENTRAL_LUZON(56l),
	CHAMPAGNE_ARDENNE(57l),
	CHAMPASAK(58l),
	CHIANG_MAI(59l),
	CHIAPAS(60l),
	CHIBA_PREFECTURE(61l),
	CHIHUAHUA(62l),
	CHRIST_CHURCH(63l),
	CHUNGCHEONGNAM_DO(64l),
	CITY_OF_ZAGREB(65l),
	COLORADO(67l),
	COMMUNITY_OF_MADRID(68l),
	CONNECTICUT(69l),
	DAMASCUS_GOVERNORATE(70l),
	DELAWARE(71l),
	DELHI(72l),
	DEMERARA_MAHAICA(73l),
	DENIZLI(74l),
	DHAKA_DIVISION(75l),
	DISTRICT_OF_COLUMBIA(76l),
	DISTRITO_FEDERAL(77l),
	DONEGAL(78l),
	DONETSK_OBLAST(79l),
	DUBAI(80l),
	DUBLIN(81l),
	EAST_JAVA(82l),
	EHIME_KEN(83l),
	ENGLAND(84l),
	EVORA_DISTRICT(85l),
	FEDERAL_DISTRICT(86l),
	FEDERAL_TERRITORY_OF_KUALA_LUMPUR(87l),
	FES_BOULEMANE(88l),
	FLANDERS(89l),
	FLORIDA(90l),
	FRANCISCO_MORAZAN(91l),
	FUKUI_PREFECTURE(92l),
	FUKUOKA_PREFECTURE(93l),
	GAUTENG(94l),
	GELDERLAND(95l),
	GENEVA(96l),
	GEORGIA(97l),
	GISBORNE(98l),
	GRANADA(99l),
	GUANACASTE(100l),
	GUANAJUATO(101l),
	GUANTANAMO(102l),
	GUATEMALA(103l),
	GUNMA_PREFECTURE(104l),
	GYEONGGI_DO(105l),
	HARYANA(106l),
	HAWAII(107l),
	HESSE(108l),
	HLAVNI_MESTO_PRAHA(109l),
	HONG_KONG_ISLAND(110l),
	HRADEC_KRALOVE_REGION(111l),
	HUBEI(112l),
	HUMACAO(113l),
	HYOGO_PREFECTURE(114l),
	IDAHO(115l),
	ÎLE_DE_FRANCE(116l),
	ILLINOIS(117l),
	INDIANA(118l),
	IOWA(119l),
	ISTANBUL(120l),
	JALISCO(121l),
	JERUSALEM_DISTRICT(122l),
	KAGAWA_PREFECTURE(123l),
	KALININGRADSKAYA_OBLAST_(124l),
	KANAGAWA_PREFECTURE(125l),
	KANSAS(126l),
	KAOHSIUNG_CITY(127l),
	KARNATAKA(128l),
	KENTUCKY(129l),
	KERALA(130l),
	KOWLOON(131l),
	KRUNG_THEP_MAHA_NAKHON(132l),
	KYOTO_PREFECTURE(133l),
	LANGUEDOC_ROUSSILLON(134l),
	LAZIO(135l),
	LESSER_POLAND_VOIVODESHIP(136l),
	LËTZEBUERG(137l),
	LIMA(138l),
	LIMASSOL(139l),
	LIMBURG(140l),
	LIMERICK(141l),
	LISBON(142l),
	LOMBARDIA(143l),
	LOMBARDY(144l),
	LOUISIANA(145l),
	LUXEMBOURG(146l),
	MAHARASHTRA(147l),
	MAINE(148l),
	MAKKAH_PROVINCE(149l),
	MANAGUA(150l),
	MANICALAND(151l),
	MANITOBA(152l),
	MARRAKESH_TENSIFT_EL_HAOUZ(153l),
	MARYLAND(154l),
	MASSACHUSETTS(155l),
	METRO_MANILA(156l),
	MICHIGAN(157l),
	MIDI_PYRENEES(158l),
	MINAS_GERAIS(159l),
	MINNESOTA(160l),
	MISSISSIPPI(161l),
	MISSOURI(162l),
	MONAGHAN(163l),
	MONTANA(164l),
	MONTEVIDEO_DEPARTMENT(165l),
	MOSCOW(166l),
	MUSCAT_GOVERNORATE(167l),
	NANGARHAR(168l),
	NEBRASKA(169l),
	NEVADA(170l),
	NEW_BRUNSWICK(171l),
	NEW_HAMPSHIRE(172l),
	NEW_JERSEY(173l),
	NEW_MEXICO(174l),
	NEW_SOUTH_WALES(175l),
	NEW_YORK(176l),
	NEWFOUNDLAND_AND_LABRADOR(177l),
	NIEDERSACHSEN(178l),
	NINAWA(179l),
	NOORD_HOLLAND(180l),
	NORDLAND(181l),
	NORD_PAS_DE_CALAIS(182l),
	NORTH_BRABANT(183l),
	NORTH_CAROLINA(184l),
	NORTH_DAKOTA(185l),
	NORTH_HOLLAND(186l),
	NORTH_SULAWESI(187l),
	NORTH_EAST(188l),
	NORTHERN_IRELAND(189l),
	NORTHERN_TERRITORY(190l),
	NOVA_SCOTIA(191l),
	NUEVO_LEON(192l),
	NUNAVUT(193l),
	ODISHA(194l),
	OHIO(195l),
	OITA_PREFECTURE(196l),
	OKINAWA_PREFECTURE(197l),
	OKLAHOMA(198l),
	ONTARIO(199l),
	OREGON(200l),
	OROMIA(201l),
	OSAKA_PREFECTURE(202l),
	OSLO(203l),
	OTAGO(204l),
	OVERIJSSEL(205l),
	PARANA(206l),
	PAYS_DE_LA_LOIRE(207l),
	PELOPONNISOS_DYTIKI_ELLADA_KE_IONIO(208l),
	PENNSYLVANIA(209l),
	PICARDIE(210l),
	PONCE(211l),
	PRACHUAP_KHIRI_KHAN(212l),
	PRINCE_EDWARD_ISLAND(213l),
	PROVENCE_ALPES_COTE_D_AZUR(214l),
	PUEBLA(215l),
	PUERTO_PLATA(216l),
	QUEBEC(217l),
	QUEENSLAND(218l),
	RAJASTHAN(219l),
	REGION_DE_VALPARAISO(220l),
	REGION_DEL_BIO_BIO(221l),
	RHINELAND_PALATINATE(222l),
	RHODE_ISLAND(223l),
	RHONE_ALPES(224l),
	RIGAS_PILSETA(225l),
	RIO_DE_JANEIRO(226l),
	RIO_GRANDE_DO_SUL(227l),
	ROGALAND(228l),
	SAINT_CATHERINE_PARISH(229l),
	SAINT_PETERSBURG(230l),
	SALAH_AL_DIN(231l),
	SAN_JOSE(232l),
	SAN_JUAN(233l),
	SANTIAGO_METROPOLITAN_REGION(234l),
	SAO_PAULO(235l),
	SASKATCHEWAN(236l),
	SCOTLAND(237l),
	SELANGOR(238l),
	SHAANXI(239l),
	SHANGHAI(240l),
	SICILY(241l),
	SINALOA(242l),
	SINDH(243l),
	SKOPJE(244l),
	SONORA(245l),
	SØR_TRØNDELAG(246l),
	SOUTH_AUSTRALIA(247l),
	SOUTH_CAROLINA(248l),
	SOUTH_DAKOTA(249l),
	SOUTH_DISTRICT(250l),
	SOUTH_HOLLAND(251l),
	SOUTH_MORAVIAN_REGION(252l),
	SOUTHAMPTON(253l),
	SOUTHLAND(254l),
	ST_CROIX(255l),
	ST_JOHN(256l),
	ST_THOMAS(257l),
	STOCKHOLM_COUNTY(258l),
	TAICHUNG_CITY(259l),
	TAMIL_NADU(260l),
	TASMANIA(261l),
	TBILISI(262l),
	TEL_AVIV_DISTRICT(263l),
	TELANGANA(264l),
	TENNESSEE(265l),
	TEXAS(266l),
	TIERRA_DEL_FUEGO(267l),
	TOCHIGI_PREFECTURE(268l),
	TOKYO(269l),
	TUSCANY(270l),
	TYROL(271l),
	UMBRIA(272l),
	UPPSALA_COUNTY(273l),
	UTAH(274l),
	UTRECHT(275l),
	UTTAR_PRADESH(276l),
	UUSIMAA(277l),
	VALAIS(278l),
	VALLE_D_AOSTA(279l),
	VALLE_DEL_CAUCA(280l),
	VARAŽDIN_COUNTY(281l),
	VÄSTMANLAND_COUNTY(282l),
	VÄSTRA_GÖTALAND_COUNTY(283l),
	VAUD(284l),
	VERACRUZ(285l),
	VERMONT(286l),
	VESTFOLD(287l),
	VICTORIA(288l),
	VIENNA(289l),
	VILNIUS_COUNTY(290l),
	VIRGINIA(291l),
	VOJVODINA(292l),
	WAIKATO(293l),
	WALES(294l),
	WASHINGTON(295l),
	WELLINGTON(296l),
	WEST(297l),
	WEST_BENGAL(298l),
	WEST_COAST(299l),
	WEST_VIRGINIA(300l),
	WESTERN_AUSTRALIA(301l),
	WESTERN_CAPE(302l),
	WESTERN_PROVINCE(303l),
	WEXFORD(304l),
	WILAYAH_PERSEKUTUAN_KUALA_LUMPUR(305l),
	WISCONSIN(306l),
	WYOMING(307l),
	YUCATAN(308l),
	ZUID_HOLLAND(309l),
	ZURICH(310l),
	/**
	 * From here on, constants continue the code sequence after 310 instead of following
	 * alphabetical order; their codes are what identify them, not their position.
	 */
	ARICA_Y_PARINACOTA_REGION(311l),
	MASOVIAN_VOIVODESHIP(312l),
	REGIAN_METROPOLITANA(313l),
	ULAANBAATAR(314l),
	HESSEN(315l),
	HAWKE_S_BAY(316l),
	AUST_AGDER(317l),
	YARACUY(318l),
	SALTA(319l),
	AKERSHUS(320l),
	PANAMA(321l),
	PAKTIKA(322l),
	CANTABRIA(323l),
	HLAVNA_MASTO_PRAHA(324l),
	VALENCIAN_COMMUNITY(325l),
	LARA(326l),
	GORONTALO(327l),
	SAN_LUIS(328l),
	SPECIAL_CAPITAL_REGION_OF_JAKARTA(329l),
	MIDI_PYRANOES(330l),
	MANAWATU_WANGANUI(331l),
	NORTHLAND(332l),
	BANSKA_BYSTRICA_REGION(333l),
	EASTERN_PROVINCE(334l),
	SANTIAGO(335l),
	GIZA_GOVERNORATE(336l),
	AREQUIPA(337l),
	SANTA_CRUZ(338l),
	NORTHEAST(339l),
	MAYAGAEZ(341l),
	NORTHWEST_TERRITORIES(342l),
	VENETO(343l),
	CRETE(344l),
	QUERETARO(346l),
	GUJARAT(347l),
	BRANDENBURG(348l),
	LOWER_SAXONY(349l),
	MIE_PREFECTURE(350l),
	MPUMALANGA(351l),
	PASTAZA(352l),
	CARINTHIA(353l),
	HAMILTON(354l),
	SINT_MAARTEN(355l),
	CANTON_OF_BERN(356l),
	KACHI_PREFECTURE(357l),
	LA_VEGA(358l),
	TOYAMA_KEN(359l),
	MOLISE(360l),
	FRANCHE_COMTAO(361l),
	NATIONAL_DISTRICT(362l),
	ZEELAND(363l),
	JAWA_TIMUR(364l),
	MAAOPOLSKIE(365l),
	NORTHERN_PROVINCE(366l),
	TIMIE_COUNTY(367l),
	UPRAVNA_ENOTA_AJDOVAAINA(368l),
	ZLIN_REGION(369l),
	HAIFA_DISTRICT(370l),
	MADEIRA(371l),
	SAINT_MICHAEL(372l),
	HOKKAIDO_PREFECTURE(373l),
	JIANGSU(374l),
	HEDMARK(375l),
	GYEONGSANGNAM_DO(376l),
	ASTERGATLANDS_LEON(377l),
	WALLOON_REGION(378l),
	MENDOZA(379l),
	NORTH_RHINE_WESTPHALIA(380l);	
	
	
	/**
	 * Set once by the constructor and read through getCode; this is the value that
	 * getInstanceByCode compares and valuesForTest deduplicates on.
	 */
	private long code;
	
	/**
	 * Each constant passes its literal code here when the enum class is initialised.
	 */
	LocationStateContextualAttribute(long value) {
		this.code = value;
	}
	
	/**
	 * Exposes the constant's numeric code to callers that only see the AbstractContextualAttribute
	 * interface.
	 */
	@Override
	public long getCode() {
		return this.code;
	}
	
	/**
	 * Linear scan over values() in declaration order that returns the first constant whose code
	 * equals the argument. For example, 42 gives CALIFORNIA and -1 gives UNKNOWN.
	 */
	public static LocationStateContextualAttribute getInstanceByCode(long code) {
		for (LocationStateContextualAttribute attribute: LocationStateContextualAttribute.values()) {
			if(attribute.getCode() == code){
				return attribute;
			}
		}
		// Reached when no constant carries the code, so callers must handle null here, unlike
		// getEnum, which falls back to UNKNOWN.
		return null;
	}
	
	/**
	 * Resolves a display name to a constant in three stages: rewrite it into constant-name form
	 * and try valueOf; otherwise compare it against the explicit spellings below; otherwise return
	 * UNKNOWN.
	 */
	public static LocationStateContextualAttribute getEnum(String name) {
		try {
			// Whitespace, question marks, hyphens and apostrophes each become an underscore before
			// upper-casing. For example, "New York" becomes NEW_YORK and "Hawke's Bay" becomes
			// HAWKE_S_BAY. Periods are left alone, so "St. Croix" becomes "ST._CROIX", which
			// matches no constant and is handled in the catch block.
			String state = name.replaceAll("\\s","_").replaceAll("\\?","_").replaceAll("\\-","_").replaceAll("\\'","_").toUpperCase();
			// valueOf throws IllegalArgumentException when the rewritten text matches no constant
			// name exactly; the catch block relies on that exception to reach the fallback
			// matching.
			return LocationStateContextualAttribute.valueOf(state);
		} catch(Exception e) {
			// names that don't map directly onto a constant name
			if( name.equalsIgnoreCase("st. croix"))
				return ST_CROIX;
			// Each of these checks compares the original, unrewritten name as a whole, ignoring
			// letter case only, so any other difference in spelling falls through to the next
			// check.
			if( name.equalsIgnoreCase("st. john"))
				return ST_JOHN;
			if( name.equalsIgnoreCase("st. thomas"))
				return ST_THOMAS;
			// These spellings are written as Unicode escapes and are compared literally; each one
			// maps to exactly one constant, whose declared name is spelled differently from the
			// escaped text.
			if( name.equalsIgnoreCase("\u00c3\u017dle-de-France"))
				return ÎLE_DE_FRANCE;
			if( name.equalsIgnoreCase("L\u00c3\u00abtzebuerg"))
				return LËTZEBUERG;
			if( name.equalsIgnoreCase("V\u00c3\u00a4stra G\u00c3\u00b6taland County"))
				return VÄSTRA_GÖTALAND_COUNTY;
			if( name.equalsIgnoreCase("\u00c4\u00b0stanbul"))
				return ISTANBUL;
			if( name.equalsIgnoreCase("R\u00c4\u00abgas pils\u00c4\u201cta"))
				return RIGAS_PILSETA;
			// This check and the one for HLAVNA_MASTO_PRAHA compare different escaped spellings
			// and return different constants, codes 109 and 324. Which form of the name arrives
			// therefore decides which code is stored.
			if( name.equalsIgnoreCase("Hlavni m\u00c4\u203asto Praha"))
				return HLAVNI_MESTO_PRAHA;
			if( name.equalsIgnoreCase("Vara\u00c5\u00bedin County"))
				return VARAŽDIN_COUNTY;
			if( name.equalsIgnoreCase("Baden-W\u00c3\u00bcrttemberg"))
				return BADEN_WÜRTTEMBERG;
			if( name.equalsIgnoreCase("Baghd\u00c4\u00bfd"))
				return BAGHD_D;
			if( name.equalsIgnoreCase("S\u00c3\u00b8r-Tr\u00c3\u00b8ndelag"))
				return SØR_TRØNDELAG;
			if( name.equalsIgnoreCase("V\u00c3\u00a4stmanland County"))
				return VÄSTMANLAND_COUNTY;
			if( name.equalsIgnoreCase("REGI\u00c3\u00b3N METROPOLITANA"))
				return REGIAN_METROPOLITANA;
			if( name.equalsIgnoreCase("HLAVN\u00c3\u00ad M\u00c4\u203aSTO PRAHA"))
				return HLAVNA_MASTO_PRAHA;
			if( name.equalsIgnoreCase("MIDI-PYR\u00c3\u00a9N\u00c3\u00a9ES"))
				return MIDI_PYRANOES;
			if( name.equalsIgnoreCase("BANSK\u00c3\u00a1 BYSTRICA REGION"))
				return BANSKA_BYSTRICA_REGION;
			if( name.equalsIgnoreCase("QU\u00c3\u00a9BEC"))
				return QUEBEC;
			if( name.equalsIgnoreCase("MAYAG\u00c3\u00bcEZ"))
				return MAYAGAEZ;
			if( name.equalsIgnoreCase("NUEVO LE\u00c3\u00b3N"))
				return NUEVO_LEON;
			if( name.equalsIgnoreCase("QUER\u00c3\u00a9TARO"))
				return QUERETARO;
			if( name.equalsIgnoreCase("K\u00c5\u00bfCHI PREFECTURE"))
				return KACHI_PREFECTURE;
			if( name.equalsIgnoreCase("FRANCHE-COMT\u00c3\u00a9"))
				return FRANCHE_COMTAO;
			if( name.equalsIgnoreCase("TIMI\u00c8\u2122 COUNTY"))
				return TIMIE_COUNTY;
			if( name.equalsIgnoreCase("UPRAVNA ENOTA AJDOV\u00c5\u00a1\u00c4\u00bfINA"))
				return UPRAVNA_ENOTA_AJDOVAAINA;
			if( name.equalsIgnoreCase("\u00c3\u2013STERG\u00c3\u00b6TLANDS L\u00c3\u00a4N"))
				return ASTERGATLANDS_LEON;
			if( name.equalsIgnoreCase("MA\u00c5\u201aOPOLSKIE"))
				return MAAOPOLSKIE;
			
			
			// Only names of two or more characters are reported on standard error, so an empty or
			// one-character name returns UNKNOWN without a message. For example, "" fails valueOf,
			// matches no check and gets no message.
			if(name.length()>1){
				System.err.println(name + " unknown state");
			}
			// Unmatched names never produce null here; they all collapse into the single UNKNOWN
			// value with code -1.
			return LocationStateContextualAttribute.UNKNOWN;
		}
	}
	
	/**
	 * Builds a new list on every call from all constants, not only the receiver, keeping
	 * declaration order.
	 */
	@Override
	public List<AbstractContextualAttribute> valuesForTest() {
		Set<Long> aux = new HashSet<Long>();
		List<AbstractContextualAttribute> valuesForTest = new ArrayList<AbstractContextualAttribute>();
		
		for(LocationStateContextualAttribute attr : LocationStateContextualAttribute.values()){
			// Skips UNKNOWN and any constant whose code has already been added, so only the first
			// constant declared for a given code appears in the list.
			if(!attr.equals(LocationStateContextualAttribute.UNKNOWN) && !aux.contains(attr.getCode())){
				valuesForTest.add(attr);
				aux.add(attr.getCode());
			}
		}
		
		// The caller receives a fresh ArrayList; changing it does not affect the enum or later
		// calls.
		return valuesForTest;
	}
}
