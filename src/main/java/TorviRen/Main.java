/*
 * Runs a MIDlet dictionary of situations. startApp shows a splash screen, reads the block lengths
 * at the head of the bundled CHandbook.cs resource, restores five saved settings from a record
 * store, and loads the situation names, subjects and UI labels. It then builds the converter and
 * the screens and shows the dictionary screen. Situation texts are read from later blocks on
 * demand and cached in dataTemp one chunk at a time; iSubject picks which slice of the 155 names
 * is current, and GetDetailSitu maps a list index back to a subject and a block. Search fills
 * CurSitu, switchDetailSubject renders either a freshly read group or a search result depending on
 * iFlag, and the settings are written back when the MIDlet is destroyed.
 */
package TorviRen;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AboutForm;
import unnamed.DetailForm;
import unnamed.DictionaryScreen;
import unnamed.HelpForm;
import unnamed.Item;
import unnamed.ScrollText;
import unnamed.SelectionListPanel;
import unnamed.SettingsForm;
import unnamed.SituationSearchScreen;
import unnamed.SplashCanvas;
import unnamed.StringUtils;
import unnamed.SubjectForm;
import unnamed.TextItem;
import unnamed.TextPair;
import unnamed.WordGroup;

public class Main extends MIDlet implements CommandListener {

	// UI
	public static Display display;
	public SelectionListPanel menuList;
	public ScrollText Title;
	public DictionaryScreen SiForm;
	public HelpForm helpForm;
	public AboutForm aboutForm;
	public DetailForm fullSubjectForm;
	public SettingsForm setForm;
	public SubjectForm chooseForm;
	public SituationSearchScreen searchForm;
	public SplashCanvas splashForm;
	public TextItem dialogNote;
		
	// Selection States
	public int iForm=0;
	public int iSubject=0;
	public int iTheme=0;
	/**
	 * 0 and 1 select one of the two translateSymbols modes in convertCharSets; any other value,
	 * including this default of 2, leaves text unchanged.
	 */
	public int iCharSets=2;
	public int iLanguage=0;
	/**
	 * 0 makes switchDetailSubject re-read the selected situation by its index; any other value
	 * makes it show an entry of CurSitu, the last search results.
	 */
	public int iFlag=0;
	public int nInput=3;
	/**
	 * Chooses which side comes first in switchDetailSubject, and whether label 40 or label 41
	 * follows label 39 in the screen titles.
	 */
	public int iConverse=0;	
	
	// Data holders
	private String subjectList;
	private String labelList;
	/**
	 * Groups found by the last successful Search, read by the result list's selected index when
	 * iFlag is nonzero.
	 */
	public WordGroup[] CurSitu;
	/**
	 * One cache slot per situation: subject 0 uses slots 3 to 33, subject 1 slots 34 to 62,
	 * subject 2 slots 63 to 100 and subject 3 slots 101 to 155. A slot still holding the "" set in
	 * startApp has not been loaded.
	 */
	public String[] dataTemp=new String[160];
	public TextPair[] arrSubject;
	/**
	 * Byte length of each of the 19 blocks in CHandbook.cs, read by ReadData from the 38-byte
	 * header.
	 */
	public int[] nlen=new int[19];
	public StringUtils uniConvert;
	public String[] listNameSitu;
	public String[] curListSitu;
	
	public String cursub;
	public String presub;
	public String nextsub;
	
	public static final String conAppName="Dictionary";
	/**
	 * Label texts, one row per language index, filled by GetListLabel; each row holds at most 44
	 * parts.
	 */
	public static String[][] arrLabel=new String[2][44];
	public Main() {
		display=Display.getDisplay(this);		
	}

	/**
	 * Order matters here: ReadData must fill nlen before any GetData call, the name list must
	 * exist before CurListSituation slices it, and the screens must exist before RefreshLanguage
	 * and refreshThemes write into them.
	 */
	public void startApp() {
		splashForm=new SplashCanvas(true);
		display.setCurrent(splashForm);
		// Each slot gets the "" literal that getSituationText compares against by reference to
		// detect a slot that has not been loaded.
		for(int i=0;i<dataTemp.length;i++)dataTemp[i]="";
		// This first converter serves readBytes and decodeString while the data blocks load;
		// initConverter replaces it afterwards with one built from LunarCalendar.lmq.
		uniConvert=new StringUtils();
		iSubject=0;
		ReadData();
		readDataRMS();
		getListSitu();
		CurListSituation();
		GetListSubject();
		GetListLabel();
		initConverter();
				
		// Six placeholder entries give RefreshLanguage the indexes 0 to 5 that it replaces.
		menuList=new SelectionListPanel();
		menuList.addItem(" ");
		menuList.addItem(" ");
		menuList.addItem(" ");
		menuList.addItem(" ");
		menuList.addItem(" ");
		menuList.addItem(" ");
		SiForm=new DictionaryScreen(this);
		helpForm=new HelpForm(this);
		chooseForm=new SubjectForm(this);
		fullSubjectForm=new DetailForm(this);
		setForm=new SettingsForm(this);
		searchForm=new SituationSearchScreen(this);
		aboutForm=new AboutForm(this);
		
		RefreshLanguage();
		refreshThemes();
		switchSituationForm();
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean arg0) {
		saveDataRMS();
	}
	
	public void commandAction(Command com,Displayable dis)
	{
	}
	
	/**
	 * Copies the slice of listNameSitu that belongs to iSubject: subjects 0 to 3 take names 0–30,
	 * 31–59, 60–97 and 98–154, and any other value takes all 155. These bounds must agree with the
	 * offsets used in GetDetailSitu and getSituationText.
	 */
	public void CurListSituation()
	{
		int n=0;
		if(iSubject==0)
		{
			curListSitu=new String[31];			
			for(int i=0;i<31;i++)	curListSitu[n++]=listNameSitu[i];
		}
		else 
		if(iSubject==1)
		{
			curListSitu=new String[29];			
			for(int i=31;i<60;i++) curListSitu[n++]=listNameSitu[i];
		}
		else
		if(iSubject==2)
		{
			curListSitu=new String[38];			
			for(int i=60;i<98;i++) curListSitu[n++]=listNameSitu[i];
		}
		else 
		if(iSubject==3)
		{
			curListSitu=new String[57];			
			for(int i=98;i<155;i++) curListSitu[n++]=listNameSitu[i];
		}
		else
		{
			curListSitu=new String[155];for(int i=0;i<155;i++) curListSitu[n++]=listNameSitu[i];
		}
	}
	
	public void ReadData()
	{
		try
		{		
			InputStream is = getClass().getResourceAsStream("CHandbook.cs");
			byte[] t=new byte[nlen.length*2];
			is.read(t);	
			int i=0;
			int j=-1;
			while(i<nlen.length)
			{		
				// Each length is two header bytes combined as first*125+second; for example, bytes
				// 2 and 10 give 260.
				nlen[i]=t[++j]*125+t[++j];				
				i++;
			}			
			is.close();
			t=null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(" loi");			
		}
	}
	/**
	 * Reopens the resource on every call, reads past the header, then reads past the blocks before
	 * block n using their lengths from nlen, and decodes block n. It returns null if reading
	 * fails. Block 0 holds the situation names, block 1 the subjects, block 2 the labels, and
	 * blocks 3 to 16 the situation chunks read by getSituationText.
	 */
	public String GetData(int n)
	{
		try
		{		
			InputStream is = getClass().getResourceAsStream("CHandbook.cs");
			byte[] t;			
			t=new byte[nlen.length*2];
			is.read(t);				
			int i=0;
			String strD=null;
			while(i<n)
			{
				t=uniConvert.readBytes(is,nlen[i++]);
			}			
			strD=uniConvert.decodeString(uniConvert.readBytes(is,nlen[n]));			
			is.close();		
			return strD;
		}
		catch (Exception e)
		{
			e.printStackTrace();	
			System.out.println(" loi");		
			return null;
		}
	}
	
	/**
	 * Block 1 is a "|" list of pairs split on "/". The first part is shown converted when
	 * iLanguage is 0, and the second part is shown otherwise.
	 */
	public void GetListSubject()
	{	
		subjectList=GetData(1);
		String arr[]=StringUtils.split(subjectList,"|");		
		arrSubject=new TextPair[arr.length];
		for(int i=0;i<arrSubject.length;i++)
			arrSubject[i]=new TextPair();
		for(int i=0;i<arr.length;i++)
		{
			String t[]=StringUtils.split(arr[i],"/");
			arrSubject[i].encodedText=t[0];
			arrSubject[i].plainText=t[1];
		}
	}
	
	public void GetListLabel()
	{
		labelList=GetData(2);
		String arr[]=StringUtils.split(labelList,"|");
		// The second section loses its first two characters before it is split on commas.
		arr[1]=arr[1].substring(2,arr[1].length());
		// Only the first two sections are used, one for each language row of arrLabel.
		for(int i=0;i<2;i++)
		{
			String t[]=StringUtils.split(arr[i],",");
			for(int j=0;j<t.length;j++)
				arrLabel[i][j]=t[j];
		}
	}
	
	/**
	 * Parses one situation text. The "#" pieces are a header followed by one piece per group, so
	 * count is one less than the piece count. Each group piece is split on "|" into a tag and its
	 * lines, and each line loses its first two characters. For example, "t|..d..#T|..a|..b" gives
	 * title t, description d, and one group tagged T with lines a and b.
	 */
	public WordGroup AnalysSituation(String content)
	{			
		WordGroup en=null;
		String [] arrt=null;
		String [] arr3=null;
		en=new WordGroup();
		String[] arrt1=StringUtils.split(content,"#");
		en.count=arrt1.length-1;			
		en.entries=new Item[en.count];
		en.tags=new String[en.count];		
		for(int i=0;i<en.count;i++) en.entries[i]=new Item();		
		arrt=StringUtils.split(arrt1[0],"|");
		// In both header layouts the description loses two characters at each end. With more than
		// two parts, part 0 is ignored and the title loses its first two characters.
		if(arrt.length==2)
		{
			en.title=arrt[0];
			en.description=arrt[1].substring(2,arrt[1].length()-2);
		}
		else
		{
			en.title=arrt[1].substring(2,arrt[1].length());
			en.description=arrt[2].substring(2,arrt[2].length()-2);
		}
		for(int i=0;i<en.count;i++)
		{				
			arr3=StringUtils.split(arrt1[i+1],"|");									
			en.tags[i]=arr3[0].substring(0,arr3[0].length());
			en.entries[i].lineCount=arr3.length-1;
			en.entries[i].lines=new String[arr3.length-1];
			for(int j=1;j<arr3.length;j++)
				en.entries[i].lines[j-1]=arr3[j].substring(2,arr3[j].length());
		}	
		return en;
	}
	
	/**
	 * Resets the dictionary screen to an empty search, with reloaded results and focus in the
	 * search box.
	 */
	public void switchMainForm()
	{
		SiForm.resultList.clear();		
		SiForm.loadResults();	//result		
		SiForm.searchBox.setInputText("");
		SiForm.searchBox.setActive(true);
		SiForm.invalidateAll();
		display.setCurrent(SiForm);
	}
	
	/**
	 * Shows the dictionary screen with the search box active but, unlike switchMainForm, keeps the
	 * current results and input.
	 */
	public void switchSituationForm()
	{
		SiForm.searchBox.setActive(true);
		SiForm.resultList.setActive(false);
		SiForm.resultList.setRightText(convertCharSets(arrLabel[iLanguage][10]));
		SiForm.invalidateAll();
		display.setCurrent(SiForm);		
	}
	
	public void switchHelpForm()
	{
		helpForm.loadContent();
		helpForm.invalidateAll();
		display.setCurrent(helpForm);
	}
	
	public void switchAboutForm()
	{
		aboutForm.loadContent();
		aboutForm.invalidateAll();
		display.setCurrent(aboutForm);
	}
	
	/**
	 * Builds the detail text of the selected situation. Each line holds two sides split on "\r",
	 * and the second side loses one leading character. iConverse 1 prints the first side, then the
	 * converted second side; iConverse 0 prints them in the reverse order. A tag that is not empty
	 * becomes its own heading line.
	 */
	public void switchDetailSubject()
	{		
		WordGroup en;
		if(iFlag==0)
			en=GetDetailSitu(SiForm.resultList.selectedIndex);
		else
			en=CurSitu[SiForm.resultList.selectedIndex];
		String temp="";
		
		if(iConverse==0)
		{
			fullSubjectForm.titleLabel.setText(convertCharSets(en.description));
			fullSubjectForm.subtitleLabel.setText("("+en.title+")");
		}else
		{
			fullSubjectForm.titleLabel.setText(en.title);	
			fullSubjectForm.subtitleLabel.setText("("+convertCharSets(en.description)+")");
		}				
		String arr[];
		
		for(int i=0;i<en.count;i++)
		{
			if(en.tags[i].length()>0)
				temp+=(convertCharSets(en.tags[i]))+"\n";
			
			for(int j=0;j<en.entries[i].lineCount;j++)
			{
				String t1="";
				arr=StringUtils.split(en.entries[i].lines[j],"\r");				
				if(iConverse==1)
					temp+="- "+arr[0]+"\n"+"-> "+(convertCharSets(arr[1].substring(1,arr[1].length())))+"\n";
				else
				{
					// When the second character is ':', as in "A: hello", the prefix "A: " is
					// moved ahead of the converted side and the first side becomes "hello". The
					// third character is always dropped along with the prefix.
					if(arr[0].charAt(1)==':')
					{
						t1+=arr[0].charAt(0)+""+arr[0].charAt(1)+" ";
						arr[0]=arr[0].substring(3);
					}
					temp+="- "+ t1+ convertCharSets(arr[1].substring(1,arr[1].length())) +"\n"+ "-> "+arr[0] +"\n";					
				}
			}	
		}
		
		fullSubjectForm.contentBox.setText("");	
		fullSubjectForm.contentBox.setText(temp);
		fullSubjectForm.invalidateAll();
		display.setCurrent(fullSubjectForm);
	}
	
	/**
	 * Puts focus on the first selector and checks each selector at the stored setting before
	 * showing the form.
	 */
	public void switchSettingForm()
	{
		setForm.converseSelector.setActive(true);
		setForm.languageSelector.setActive(false);
		setForm.themeSelector.setActive(false);
		setForm.charSetSelector.setActive(false);
		setForm.converseSelector.setChecked(iConverse,true);
		setForm.charSetSelector.setChecked(iCharSets,true);		
		setForm.themeSelector.setChecked(iTheme,true);
		setForm.languageSelector.setChecked(iLanguage,true);
		setForm.invalidateAll();
		display.setCurrent(setForm);
	}
	
	/**
	 * Refills the subject list in the current language and selects the stored subject.
	 */
	public void switchChooseForm()
	{
		chooseForm.subjectList.clear();
		for(int i=0;i<arrSubject.length;i++)
		{
			if(iLanguage==0)
				chooseForm.subjectList.addItem(convertCharSets(arrSubject[i].encodedText));
			else
				chooseForm.subjectList.addItem(arrSubject[i].plainText);
		}
		chooseForm.subjectList.setSelectedIndex(iSubject);
		chooseForm.invalidateAll();
		display.setCurrent(chooseForm);
	}
	
	/**
	 * Rebuilds the subject checklist the same way as switchChooseForm, with focus starting in the
	 * search field.
	 */
	public void switchSearchForm()
	{
		searchForm.searchField.setActive(true);
		searchForm.subjectList.setActive(false);		
		searchForm.subjectList.clear();
		for(int i=0;i<arrSubject.length;i++)
		{
			if(iLanguage==0)
				searchForm.subjectList.addItem(convertCharSets(arrSubject[i].encodedText));
			else
				searchForm.subjectList.addItem(arrSubject[i].plainText);
		}
		searchForm.subjectList.setChecked(iSubject,true);					
		searchForm.subjectList.setRightText(convertCharSets(arrLabel[iLanguage][10]));		
		searchForm.invalidateAll();
		display.setCurrent(searchForm);
	}
	
	public void refreshThemes()
	{
		refreshThemes(iTheme);
	}
	
	/**
	 * Applies one theme index to every screen, so all of them must already be built.
	 */
	public void refreshThemes(int theme)
	{
		SiForm.applyTheme(theme);
		SiForm.styleItems(theme);		
		helpForm.applyTheme(theme);
		helpForm.applyColors();
		fullSubjectForm.applyTheme(theme);
		fullSubjectForm.applyColors();
		setForm.applyTheme(theme);
		setForm.updateLayout();
		chooseForm.applyTheme(theme);
		chooseForm.updateLayout();
		searchForm.applyTheme(theme);		
		searchForm.updateLayout();
		aboutForm.applyTheme(theme);
		aboutForm.applyColors();
	}
	
	/**
	 * Rewrites every label from row lang of arrLabel, passing each one through convertCharSets so
	 * the current iCharSets also applies. The titles join label 39 with label 40 or 41 according
	 * to iConverse, so a change of iConverse shows there only after this method runs again.
	 */
	public void RefreshLanguage(int lang)
	{		
		menuList.replaceItem(0,convertCharSets(arrLabel[lang][0]));		
		menuList.replaceItem(1,convertCharSets(arrLabel[lang][29]));
		
		menuList.replaceItem(2,convertCharSets(arrLabel[lang][1]));
		menuList.replaceItem(3,convertCharSets(arrLabel[lang][2]));
		menuList.replaceItem(4,convertCharSets(arrLabel[lang][3]));
		menuList.replaceItem(5,convertCharSets(arrLabel[lang][4]));
		menuList.setLeftText(convertCharSets(arrLabel[lang][5]));
		menuList.setRightText(convertCharSets(arrLabel[lang][6]));
		
		if(iConverse==0)
			chooseForm.footerLabel.setText(convertCharSets(arrLabel[lang][39])+" "+convertCharSets(arrLabel[lang][40]));
		else
			chooseForm.footerLabel.setText(convertCharSets(arrLabel[lang][39])+" "+convertCharSets(arrLabel[lang][41]));		
		chooseForm.headerLabel.setText(convertCharSets(arrLabel[lang][11]));
		chooseForm.subjectList.setLeftText(convertCharSets(arrLabel[lang][5]));
		chooseForm.subjectList.setRightText(convertCharSets(arrLabel[lang][6]));								
		if(iConverse==0)
			SiForm.titleItem.setText(convertCharSets(arrLabel[lang][39])+" "+convertCharSets(arrLabel[lang][40]));
		else
			SiForm.titleItem.setText(convertCharSets(arrLabel[lang][39])+" "+convertCharSets(arrLabel[lang][41]));		
		SiForm.searchBox.setText(convertCharSets(arrLabel[lang][8]));
		SiForm.resultList.setLeftText(convertCharSets(arrLabel[lang][9]));
		SiForm.resultList.setRightText(convertCharSets(arrLabel[lang][10]));		
		
		setForm.titleLabel.setText(convertCharSets(arrLabel[lang][7]));
		setForm.dialogLabel.setText(convertCharSets(arrLabel[lang][39]));
		setForm.converseSelector.replaceItem(0,convertCharSets(arrLabel[lang][40]));
		setForm.converseSelector.replaceItem(1,convertCharSets(arrLabel[lang][41]));		
		setForm.languageLabel.setText(convertCharSets(arrLabel[lang][14]));		
		setForm.languageSelector.replaceItem(0,convertCharSets(arrLabel[lang][15]));		
		setForm.languageSelector.replaceItem(1,convertCharSets(arrLabel[lang][16]));		
		setForm.themeLabel.setText(convertCharSets(arrLabel[lang][17]));		
		setForm.themeSelector.replaceItem(0,convertCharSets(arrLabel[lang][18]));		
		setForm.themeSelector.replaceItem(1,convertCharSets(arrLabel[lang][19]));
		setForm.themeSelector.replaceItem(2,convertCharSets(arrLabel[lang][20]));
		setForm.themeSelector.replaceItem(3,convertCharSets(arrLabel[lang][21]));
		setForm.themeSelector.replaceItem(4,convertCharSets(arrLabel[lang][22]));	
		setForm.charSetLabel.setText(convertCharSets(arrLabel[lang][23]));
		setForm.charSetSelector.replaceItem(0,convertCharSets(arrLabel[lang][24]));		
		setForm.charSetSelector.replaceItem(1,convertCharSets(arrLabel[lang][25]));
		setForm.charSetSelector.replaceItem(2,convertCharSets(arrLabel[lang][26]));		
		setForm.leftButton.setText(convertCharSets(arrLabel[lang][5]));
		setForm.rightButton.setText(convertCharSets(arrLabel[lang][13]));
		setForm.centerButton.setText(convertCharSets(arrLabel[lang][38]));		
		setForm.commandBar.resetCursor();
		helpForm.titleLabel.setText(convertCharSets(arrLabel[lang][7]));
		helpForm.backButton.setText(convertCharSets(arrLabel[lang][12]));
		
		aboutForm.titleLabel.setText(convertCharSets(arrLabel[lang][7]));
		aboutForm.backButton.setText(convertCharSets(arrLabel[lang][12]));
		
		fullSubjectForm.nextLabel.setText(convertCharSets(arrLabel[lang][28]));
		fullSubjectForm.previousLabel.setText(convertCharSets(arrLabel[lang][27]));
		fullSubjectForm.backLabel.setText(convertCharSets(arrLabel[lang][12]));
		fullSubjectForm.contentLayout.resetCursor();		
		
		searchForm.titleLabel.setText(convertCharSets(arrLabel[lang][7]));
		searchForm.searchField.setText(convertCharSets(arrLabel[lang][30]));
		searchForm.subtitleLabel.setText(convertCharSets(arrLabel[lang][31]));
		searchForm.subjectList.setLeftText(convertCharSets(arrLabel[lang][12]));
		searchForm.subjectList.setRightText(convertCharSets(arrLabel[lang][10]));
	}
	
	public void RefreshLanguage()
	{
		RefreshLanguage(iLanguage);
	}
		
	/**
	 * Decodes the resource as UTF-8 one character at a time, dropping its first character as a
	 * byte-order mark; exceptions inside the try are swallowed.
	 */
	public String readUnicodeFile(String file) {
		StringBuffer actual = null;
		InputStream inStream = null;
		InputStreamReader utfReader = null;
		
		try {
			inStream = this.getClass().getResourceAsStream(file);
			
			if (inStream == null) {
				throw new Exception("File Does Not Exist");
			}

			utfReader = new InputStreamReader(inStream, "UTF-8");
			
			// skip the leading BOM character
			utfReader.skip(1);
			
			actual = new StringBuffer();
			int data;
			while ((data = utfReader.read()) > -1) {
				actual.append((char)data);
			}
			
			utfReader.close();
		} catch (Exception ex) {
		}
		
		return actual.toString();
	}

	/**
	 * Reads the resource one byte at a time and widens each byte to a char without any decoding.
	 */
	public String readFile(String file) {
		StringBuffer actual = null;
		InputStream inStream = null;
		
		try {
			inStream = this.getClass().getResourceAsStream(file);
			
			if (inStream == null) {
				throw new Exception("File Does Not Exist");
			}

			actual = new StringBuffer();
			int data;
			while ((data = inStream.read()) > -1) {
				actual.append((char)data);
			}
			
			if (inStream != null) {
				inStream.close();
			}
		} catch (Exception ex) {
		}
		
		return actual.toString();
	}
	
	/**
	 * Restores the five settings from record 1 in the order iConverse, iLanguage, iTheme,
	 * iSubject, iCharSets. A record of any other length, an empty store or a store error leaves
	 * the current values.
	 */
	public void readDataRMS()
	{
		RecordStore rs = null;
		byte[] buff;
		
		try
		{
			rs = RecordStore.openRecordStore(conAppName,true);
			
			if(rs.getNumRecords()!=0)
				if(rs.getRecord(1)!=null)
				{
					buff=rs.getRecord(1);
					if(buff.length==5)
					{
						iConverse=buff[0];
						iLanguage=buff[1];
						iTheme=buff[2];
						iSubject=buff[3];
						iCharSets=buff[4];
					}
				}

			rs.closeRecordStore();
			rs=null;
		} catch(RecordStoreException e)
		{}
	}
	
	/**
	 * Writes the same five bytes in the order readDataRMS expects. The first save adds the record,
	 * which is record 1 in a new store, and later saves overwrite record 1.
	 */
	public void saveDataRMS()
	{
		RecordStore rs =null;
		byte[] buff;
		
		try {
			buff=new byte[5];
			
			buff[0]=(byte)iConverse;
			buff[1]=(byte)iLanguage;
			buff[2]=(byte)iTheme;
			buff[3]=(byte)iSubject;
			buff[4]=(byte)iCharSets;
			
			rs=RecordStore.openRecordStore(conAppName,true);
			if(rs.getNumRecords()==0)
				rs.addRecord(buff,0,buff.length);
			else
				rs.setRecord(1,buff,0,buff.length);
			
			rs.closeRecordStore();
			rs=null;
		} catch (RecordStoreException e) 
		{
		
		}
	}
	
	/**
	 * Searches every situation in the current slice in two passes. The first pass keeps whole
	 * groups whose title or converted description contains the key. The second pass, for the
	 * remaining situations, collects matching lines into a new untagged group with one entry and
	 * room for 200 lines. t marks the situations already taken, so each one adds at most one
	 * group, and wGroup, which is sized to the slice, always has room. Returns 1 and replaces
	 * CurSitu when anything matched; otherwise returns 0 and leaves CurSitu unchanged.
	 */
	public int Search(String key)
	{						
		WordGroup[] wGroup=new WordGroup[curListSitu.length];
		int nTotal=0;
		int t[]=new int[curListSitu.length];
		
		for(int i=0;i<curListSitu.length;i++)t[i]=0;
		for(int i=0;i<curListSitu.length;i++)
		{			
			// GetDetailSitu loads each chunk into dataTemp on first use, so a search also warms
			// the cache.
			WordGroup gp=GetDetailSitu(i);
			
			if(matchSearch(gp.title,key)==1)
			{
				wGroup[nTotal++]=gp;
				t[i]=1;
				continue;
			}
			
			if(matchSearch(convertCharSets(gp.description),key)==1)
			{
				wGroup[nTotal++]=gp;
				t[i]=1;
				continue;
			}
		}	
		
		for(int i=0;i<curListSitu.length;i++)
		{
			boolean dem=false;
			if(t[i]==0)
			{
				WordGroup gp=GetDetailSitu(i);				
				WordGroup wg=new WordGroup();
				wg.title=gp.title;
				wg.description=gp.description;		
				wg.count=1;
				wg.entries=new Item[1];
				wg.entries[0]=new Item();
				wg.entries[0].lines=new String[200];
				wg.tags=new String[1];
				wg.tags[0]="";
				
			   	int dem1=0;
			   	String str[];
			   	for(int j=0;j<gp.count;j++)				   	
			   		for(int k=0;k<gp.entries[j].lineCount;k++)			
			   		{			   			
			   			str=StringUtils.split(gp.entries[j].lines[k],"\r");
			   			// A line matches on its first side, or on its second side after the
			   			// leading character is dropped, the same split that switchDetailSubject
			   			// displays.
			   			if(matchSearch(convertCharSets(str[0]),key)==1){			   				
			   				wg.entries[0].lines[dem1++]=gp.entries[j].lines[k];
			   				dem=true;
			   				continue;
			   			}
				   			
			   			if(matchSearch(convertCharSets(str[1].substring(1,str[1].length())),key)==1)
			   			{			   				
			   				wg.entries[0].lines[dem1++]=gp.entries[j].lines[k];
			   				dem=true;
			   				continue;
			   			}	   				   			
			   		}				   	
			   	if(dem==true)
			   	{
			   		wg.entries[0].lineCount=dem1;
			   		wGroup[nTotal++]=wg;
			   		t[i]=1;	
			   	}			   			   				   		
			}		
		}			
		
		if(nTotal>0)
		{			
			CurSitu=new WordGroup[nTotal];
			for(int i=0;i<nTotal;i++)
				CurSitu[i]=wGroup[i];		
			return 1;
		}		
		return 0;
	}
	
	/**
	 * Returns 1 only if the key words occur consecutively in s1, with each word of s1 decoded
	 * before comparing. On a mismatch the match starts again one word after where the partial
	 * match began.
	 */
	private int matchSearch(String s1,String s2)
	{		
		String arr[]=StringUtils.split(s1," ");
		String key[]=StringUtils.split(s2," ");
		
		for(int i=0;i<arr.length;i++)
			arr[i]=ChuanHoa(arr[i]);
		
		for(int i=0;i<key.length;i++)
			key[i]=ChuanHoa(key[i]);
		
		int dem=0;
		int j=0;
		// Example: words a b a c with key a c. a matches; b fails, so i restarts at 1; b fails
		// again; then a and c match and dem reaches 2. The loop stops once j reaches the key
		// length, so a partial match cut off by the end of s1 returns 0. Key words are normalized
		// but not decoded.
		for(int i=0;i<arr.length && j<key.length;)			
		{			
			if((uniConvert.decodeName(arr[i])).equals(key[j]))
			{
				dem++;
				i++;j++;
			}
			else
			{
				dem=0;
				i=i-j+1;
				j=0;
			}
		}
		if(dem==key.length)
			return 1;
		else return 0;
	}
	
	/**
	 * Trims the word, then strips characters from the delimiter set off both ends while more than
	 * one character is left. So "(hello)," becomes "hello", and a lone "?" stays as it is. An
	 * empty string returns empty.
	 */
	public String ChuanHoa(String strTemp)
	{
		String temp="";
		String strDelimiter="!?\".)(,<>:;/";
		
		if (strTemp.length() > 0)
		{
			temp = strTemp.trim();
			// Strip leading and trailing delimiter characters
			while(strDelimiter.lastIndexOf(temp.charAt(0)) != -1)
			{
				if (temp.length() > 1)
					temp = temp.substring(1);
				else
					break;
			}
			while (strDelimiter.lastIndexOf(temp.charAt(temp.length()- 1)) != -1)				
			{
				if (temp.length() > 1)
					temp = temp.substring(0, temp.length() - 1);
				else
					break;
			}
			
		}
		return temp;
	}
	
	/**
	 * Returns 1 only for a single character from the same delimiter set as ChuanHoa, and 0
	 * otherwise.
	 */
	public int  Delimiter(String strTemp)
	{
		if(strTemp.length() == 1)
			if("!?\".)(,<>:;/".indexOf(strTemp) != -1)
				return 1;
			
		return 0;
	}
	
	/**
	 * Reads a 16-byte signature from LunarCalendar.lmq and builds, from it and the rest of the
	 * stream, the converter that convertCharSets uses. Any failure saves the settings and ends the
	 * MIDlet.
	 */
	private void initConverter() {
		String cal[]=new String[13];
		InputStream in;
		byte signature[];
		
		try {
			in = getClass().getResourceAsStream("LunarCalendar.lmq");
			signature = new byte[16];
			in.read(signature);
			uniConvert = new StringUtils(in, signature, cal);
				in.close();
			
		} catch (Exception e) {
			destroyApp(true);
			notifyDestroyed();
		}
	}
	
	public String convertCharSets(String str) {		
		return convertCharSets(str, iCharSets);
	}
	
	/**
	 * Charsets 0 and 1 select the two translateSymbols modes; any other value returns s unchanged.
	 */
	public String convertCharSets(String s, int charset) {
		if (charset == 0)
			return uniConvert.translateSymbols(s, true);
		else if (charset == 1)
			return uniConvert.translateSymbols(s, false);
		else
			return s;
	}
	
	public void getListSitu()
	{
		// Block 0 loses its last character and is split on ";" into the names that
		// CurListSituation slices by fixed offsets.
		String temp=GetData(0);		
		listNameSitu=StringUtils.split(temp.substring(0,temp.length()-1),";");	
		System.out.println(listNameSitu.length);
		for(int i=0;i<listNameSitu.length;i++)
		{
			
			listNameSitu[i]=listNameSitu[i].substring(0);			
		}
	}
	
	/**
	 * For subjects 0 to 3 the index is local to that subject. For subject 4, whose list holds all
	 * 155 names, the index is rebased by the same bounds as CurListSituation; for example, 70
	 * becomes subject 2, index 10. Any other iSubject passes an empty text to AnalysSituation.
	 */
	public WordGroup GetDetailSitu(int index)
	{
		WordGroup wg;
		String temp="";
		
		switch(iSubject)
		{			
			case 0:
				temp=getSituationText(0, index);
				break;
			
			case 1:
				temp=getSituationText(1, index);
				break;
			
			case 2:				
				temp=getSituationText(2, index);
				break;
			
			case 3:				
				temp=getSituationText(3, index);
				break;
			
			case 4:
				if(index<31)
					temp=getSituationText(0, index);
				else if(index>=31 && index<60)
					temp=getSituationText(1, index-31);
				else if(index>=60 && index<98)
					temp=getSituationText(2, index-60);
				else
					temp=getSituationText(3, index-98);				
				break;
		}	
		
		wg=AnalysSituation(temp);
		return wg;
	}
	
	/**
	 * Returns a situation text from dataTemp and loads the whole chunk that holds it on a miss.
	 * Subjects 0 to 2 use chunks of 10 situations, and subject 3 uses chunks of 20. The loop finds
	 * the chunk number i, the block read is the subject's first block plus i (3, 7, 10 or 14), and
	 * its tab-separated pieces fill consecutive slots.
	 */
	private String getSituationText(int subjectType, int index) {
		String text = "";

		if (subjectType == 0) {
			if (dataTemp[index + 3] == "") {
				String arrt[];
				
				int i = 0;
				int n = 0;
				// Example: index 23 passes the bounds 10 and 20 and stops at i=2. Block 5 then
				// fills slots 23 onward, and the text comes from slot 26.
				while (i < 4 && n < 31) {
					if (index < n + 10)
						break;

					n += 10;
					i++;
				}
				
				arrt = StringUtils.split(GetData(3 + i), "\t");
				for (int j = 0; j < arrt.length; j++)
					dataTemp[3 + i * 10 + j] = arrt[j];				
			}
			
			text = dataTemp[3 + index];
		
		} else if (subjectType == 1) {
			if (dataTemp[34 + index] == "") {
				String arrt[];

				int i = 0;
				int n = 0;
				while (i < 3 && n < 29) {
					if (index < n + 10)
						break;
					n += 10;
					i++;
				}
				
				arrt = StringUtils.split(GetData(7 + i), "\t");				
				for (int j = 0; j < arrt.length; j++)
					dataTemp[34 + i * 10 + j] = arrt[j];
			}
			
			text = dataTemp[34 + index];
		
		} else if (subjectType == 2) {
			if (dataTemp[63 + index] == "") {
				String arrt[];

				int i = 0;
				int n = 0;
				while (i < 4 && n < 38) {
					if (index < n + 10) break;
					
					n += 10;
					i++;
				}
				
				arrt = StringUtils.split(GetData(10 + i), "\t");
				
				for (int j = 0; j < arrt.length; j++)
					dataTemp[63 + i * 10 + j] = arrt[j];
			}
			
			text = dataTemp[63 + index];
		
		} else if (subjectType == 3) {
			if (dataTemp[101 + index] == "") {
				String arrt[];

				int i = 0;
				int n = 0;
				// Example: index 45 passes the bounds 20 and 40, so i=2. Block 16 fills slots from
				// 141 onward, and the text is slot 146.
				while (i < 3 && n < 57) {
					if (index < n + 20)
						break;
					
					n += 20;
					i++;
				}

				arrt = StringUtils.split(GetData(14 + i), "\t");				

				// Empty pieces are skipped, so their slots keep the "" marker.
				for (int j = 0; j < arrt.length; j++) {
					if (arrt[j].length() > 0) {
						dataTemp[101 + i * 20 + j] = arrt[j];	
					}
				}
			}
			
			text = dataTemp[101 + index];
		}

		return text;
	}
}
