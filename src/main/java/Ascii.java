/* Trida pro vraceni decimalni hodnoty znaku dle tabulky ASCII */
class Ascii {
    
    /**
     * Shared lookup table indexed by code 0..255; it is public and static, and vrat_ascii rewrites
     * every entry on each call, so a value stored here from outside only lasts until the next
     * call.
     */
    public static int[] ascii = new int[256];
    
    /**
     * Returns the character stored for code kod_exa. Codes 0 to 160 return themselves, for
     * example 65 gives 'A'. Several codes above 160 return values above 255, so the result is not
     * always a single byte. kod_exa must be in 0..255, otherwise ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static char vrat_ascii(int kod_exa) {
	// The whole table is filled again before every lookup, 256 stores per call, which keeps the
	// result independent of any change made to the array between calls.
	ascii[0]=0; ascii[1]=1; ascii[2]=2; ascii[3]=3; ascii[4]=4; ascii[5]=5; ascii[6]=6;
	ascii[7]=7; ascii[8]=8; ascii[9]=9; ascii[10]=10; ascii[11]=11; ascii[12]=12;
	ascii[13]=13; ascii[14]=14; ascii[15]=15; ascii[16]=16; ascii[17]=17; ascii[18]=18;
	ascii[19]=19; ascii[20]=20; ascii[21]=21; ascii[22]=22; ascii[23]=23; ascii[24]=24;
	ascii[25]=25; ascii[26]=26; ascii[27]=27; ascii[28]=28; ascii[29]=29; ascii[30]=30;
	ascii[31]=31; ascii[32]=32; ascii[33]=33; ascii[34]=34; ascii[35]=35; ascii[36]=36;
	ascii[37]=37; ascii[38]=38; ascii[39]=39; ascii[40]=40; ascii[41]=41; ascii[42]=42;
	ascii[43]=43; ascii[44]=44; ascii[45]=45; ascii[46]=46; ascii[47]=47; ascii[48]=48;
	ascii[49]=49; ascii[50]=50; ascii[51]=51; ascii[52]=52; ascii[53]=53; ascii[54]=54;
	ascii[55]=55; ascii[56]=56; ascii[57]=57; ascii[58]=58; ascii[59]=59; ascii[60]=60;
	ascii[61]=61; ascii[62]=62; ascii[63]=63; ascii[64]=64; ascii[65]=65; ascii[66]=66;
	ascii[67]=67; ascii[68]=68; ascii[69]=69; ascii[70]=70; ascii[71]=71; ascii[72]=72;
	ascii[73]=73; ascii[74]=74; ascii[75]=75; ascii[76]=76; ascii[77]=77; ascii[78]=78;
	ascii[79]=79; ascii[80]=80; ascii[81]=81; ascii[82]=82; ascii[83]=83; ascii[84]=84;
	ascii[85]=85; ascii[86]=86; ascii[87]=87; ascii[88]=88; ascii[89]=89; ascii[90]=90;
	ascii[91]=91; ascii[92]=92; ascii[93]=93; ascii[94]=94; ascii[95]=95; ascii[96]=96;
	ascii[97]=97; ascii[98]=98; ascii[99]=99; ascii[100]=100; ascii[101]=101;
	ascii[102]=102; ascii[103]=103; ascii[104]=104; ascii[105]=105; ascii[106]=106;
	ascii[107]=107; ascii[108]=108; ascii[109]=109; ascii[110]=110; ascii[111]=111;
	ascii[112]=112; ascii[113]=113; ascii[114]=114; ascii[115]=115; ascii[116]=116;
	ascii[117]=117; ascii[118]=118; ascii[119]=119; ascii[120]=120; ascii[121]=121;
	ascii[122]=122; ascii[123]=123; ascii[124]=124; ascii[125]=125; ascii[126]=126;
	ascii[127]=127; ascii[128]=128; ascii[129]=129; ascii[130]=130; ascii[131]=131;
	ascii[132]=132; ascii[133]=133; ascii[134]=134; ascii[135]=135; ascii[136]=136;
	ascii[137]=137; ascii[138]=138; ascii[139]=139; ascii[140]=140; ascii[141]=141;
	ascii[142]=142; ascii[143]=143; ascii[144]=144; ascii[145]=145; ascii[146]=146;
	ascii[147]=147; ascii[148]=148; ascii[149]=149; ascii[150]=150; ascii[151]=151;
	ascii[152]=152; ascii[153]=153; ascii[154]=154; ascii[155]=155; ascii[156]=156;
	// Up to here each entry equals its index; from 161 on, some codes keep their own value (164,
	// 167, 168, 173, 176 and others) while the rest map to values between 258 and 733, for example
	// 161 gives 260 and 255 gives 729.
	ascii[157]=157; ascii[158]=158; ascii[159]=159; ascii[160]=160; ascii[161]=260;
	ascii[162]=728; ascii[163]=321; ascii[164]=164; ascii[165]=317; ascii[166]=346;
	ascii[167]=167; ascii[168]=168; ascii[169]=352; ascii[170]=350; ascii[171]=356;
	ascii[172]=377; ascii[173]=173; ascii[174]=381; ascii[175]=379; ascii[176]=176;
	ascii[177]=261; ascii[178]=731; ascii[179]=322; ascii[180]=180; ascii[181]=318;
	ascii[182]=347; ascii[183]=711; ascii[184]=184; ascii[185]=353; ascii[186]=351;
	ascii[187]=357; ascii[188]=378; ascii[189]=733; ascii[190]=382; ascii[191]=380;
	// Codes 192 to 255 mix kept and remapped values with no simple pattern: 193, 194 and 196 stay,
	// while 192 becomes 340 and 195 becomes 258, so each entry has to be checked on its own.
	ascii[192]=340; ascii[193]=193; ascii[194]=194; ascii[195]=258; ascii[196]=196;
	ascii[197]=313; ascii[198]=262; ascii[199]=199; ascii[200]=268; ascii[201]=201;
	ascii[202]=280; ascii[203]=203; ascii[204]=282; ascii[205]=205; ascii[206]=206;
	ascii[207]=270; ascii[208]=272; ascii[209]=323; ascii[210]=327; ascii[211]=211;
	ascii[212]=212; ascii[213]=336; ascii[214]=214; ascii[215]=215; ascii[216]=344;
	ascii[217]=366; ascii[218]=218; ascii[219]=368; ascii[220]=220; ascii[221]=221;
	ascii[222]=354; ascii[223]=223; ascii[224]=341; ascii[225]=225; ascii[226]=226;
	ascii[227]=259; ascii[228]=228; ascii[229]=314; ascii[230]=263; ascii[231]=231;
	ascii[232]=269; ascii[233]=233; ascii[234]=281; ascii[235]=235; ascii[236]=283;
	ascii[237]=237; ascii[238]=238; ascii[239]=271; ascii[240]=273; ascii[241]=324;
	ascii[242]=328; ascii[243]=243; ascii[244]=244; ascii[245]=337; ascii[246]=246;
	ascii[247]=247; ascii[248]=345; ascii[249]=367; ascii[250]=250; ascii[251]=369;
	ascii[252]=252; ascii[253]=253; ascii[254]=355; ascii[255]=729;
	
	// Every table value is below 65536, so the cast to char keeps it unchanged; callers comparing
	// an int read from a stream with vrat_ascii(255) are comparing it with 729, while
	// vrat_ascii(250) appends char 250.
	return((char)ascii[kod_exa]);

    }
    
}
