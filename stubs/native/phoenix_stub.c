/*
 * Stand-in for the native library "phoenix" (libphoenix.so), the program's document engine and
 * renderer, which is not part of this project and can't be had. ApplWrapper.initPhoenix loads
 * this library unchanged through java.library.path.
 *
 * It binds every native method of the classes that the engine implements and answers each with
 * the plainest value of its return type (0, false, null, an empty array). Arguments are ignored.
 * Only where the Java code uses the answer at once does a method return the plainest object that
 * lets that code go on; each such method says why. One document object is held: the script app
 * that the insert-script command adds, with its text and title, so that the script editor can open
 * and save it. Each execution context gets a handle of its own, and each document holds its
 * problems and pages, one page the current one, which the page commands (insert, previous, next)
 * change and report back through HostApplication. The edition flags (classroom edition, CAS)
 * come from the same jar manifest flags the Java side reads when no library is loaded, and the
 * licence check is answered as on. Built a second time with PHOENIX_EXACT defined it is
 * libphoenixexact.so, the name ApplWrapper loads for the exact handheld type.
 *
 * Built by build.sh next to this file.
 */
#include <jni.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdio.h>

/* An empty array of the given element class. */
static jobjectArray empty_array(JNIEnv *env, const char *elementClass)
{
    jclass c = (*env)->FindClass(env, elementClass);
    return c == NULL ? NULL : (*env)->NewObjectArray(env, 0, c, NULL);
}

/* A new object made by the constructor of the given signature. */
static jobject new_object(JNIEnv *env, const char *className, const char *ctorSig, ...)
{
    jclass c = (*env)->FindClass(env, className);
    jmethodID ctor;
    jobject o;
    va_list args;
    if (c == NULL) {
        return NULL;
    }
    ctor = (*env)->GetMethodID(env, c, "<init>", ctorSig);
    if (ctor == NULL) {
        return NULL;
    }
    va_start(args, ctorSig);
    o = (*env)->NewObjectV(env, c, ctor, args);
    va_end(args);
    return o;
}

/* The answer of a static method without arguments that returns an object. */
static jobject call_static_object(JNIEnv *env, const char *className, const char *name, const char *sig)
{
    jclass c = (*env)->FindClass(env, className);
    jmethodID m;
    if (c == NULL) {
        return NULL;
    }
    m = (*env)->GetStaticMethodID(env, c, name, sig);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m);
}

/* 1 when ApplWrapper's boolean jar manifest flag reader of the given name answers true, else 0. */
static jint jar_flag(JNIEnv *env, jclass applWrapper, const char *name)
{
    jmethodID m = (*env)->GetStaticMethodID(env, applWrapper, name, "()Z");
    if (m == NULL) {
        return 0;
    }
    return (*env)->CallStaticBooleanMethod(env, applWrapper, m) ? 1 : 0;
}

/* com.ti.eps.assessment.AssessmentReader */
JNIEXPORT jobject JNICALL Java_com_ti_eps_assessment_AssessmentReader_readAssessmentFileN(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_eps_assessment_AssessmentReader_freeQuestionBufferN(JNIEnv *env, jclass cls, jobject a0) { }

/* com.ti.et.phoenix.configPanel.ConfigPanelManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1ManagerInit(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestCreateNewCP(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestAddPhxPanel(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestGetExpandedStatus(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestSetExpandedStatus(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestDestroyCP(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestShowCP(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.document.model.Document */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_syncDocDirectoryAndNameN(JNIEnv *env, jobject self, jstring a0, jstring a1) { }
/*
 * Writes the document to the file named: this engine holds no page content, so the file it writes
 * is empty. 0 when the file was written, -1 when it could not be.
 */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_saveDocumentN(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
    const char *path;
    FILE *f;
    if (a1 == NULL || (path = (*env)->GetStringUTFChars(env, a1, NULL)) == NULL) {
        return -1;
    }
    f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, a1, path);
    return (f != NULL && fclose(f) == 0) ? 0 : -1;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_openDocumentN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jstring a4, jboolean a5, jboolean a6, jboolean a7) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_checkDocumentVersion(JNIEnv *env, jobject self, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_getDocumentVersion(JNIEnv *env, jclass cls, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_newDocumentN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jboolean a4) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_newDocumentSetViewN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jboolean a4, jint a5) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_setDesktopViewN(JNIEnv *env, jobject self, jlong a0, jint a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_finalizeDocumentN(JNIEnv *env, jobject self, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_registerDocumentN(JNIEnv *env, jobject self, jlong a0, jlong a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_clearActionStackN(JNIEnv *env, jobject self) { }

/* com.ti.et.phoenix.gui.PhxPanel */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_gui_PhxPanel_NotifyCallbackN(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2, jint a3) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_gui_PhxPanel_NotifyIndexedCallbackN(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2, jint a3, jint a4) { }

/* com.ti.et.phoenix.jni.ApplWrapper */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deviceTypeChangedN(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_UpdateDocumentsLocation(JNIEnv *env, jclass cls, jstring a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ApplInit(JNIEnv *env, jclass cls, jobject a0, jstring a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jstring a7) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ApplUninit(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_UpdateCapsIndication(JNIEnv *env, jclass cls, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_InitGoIO(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetLogLevel(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetActiveObjectColorN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentWidgetTypeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_activateCurrentViewN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deactivateDocumentN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_removeToolBoxesN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocViewMode(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ProcessEventN(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsCommandAvailable(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2) { return 0; }
/*
 * The script app that the insert-script command (2200, 2208) adds: its widget reference (0 while
 * there is none), which the script editor opens, and its text and title (global references, NULL
 * while unset), which the editor reads and saves.
 */
static jlong script_widget;
static jobject script_text;
static jobject script_title;

static jstring get_script_string(JNIEnv *env, jlong ref, jobject s)
{
    return ref != 0 && ref == script_widget && s != NULL ? (*env)->NewLocalRef(env, s) : NULL;
}

static void set_script_string(JNIEnv *env, jlong ref, jobject *s, jstring value)
{
    if (ref != 0 && ref == script_widget) {
        if (*s != NULL) {
            (*env)->DeleteGlobalRef(env, *s);
        }
        *s = value == NULL ? NULL : (*env)->NewGlobalRef(env, value);
    }
}

/*
 * The pages of each document (by its execution context): problems of pages, one page of them the
 * current one. A document starts with one problem of one page, its current page. The page
 * commands change them and report it through HostApplication, as the engine does: inserting a
 * page (2000) adds one after the current page, which becomes current; the previous (2001) and
 * next (2002) page commands move the current page through the document.
 */
#define MAX_DOCS 256
#define MAX_PROBLEMS 30
#define MAX_PAGES 50
static struct pages {
    jlong context;
    int problems;
    int pages[MAX_PROBLEMS];
    int problem;
    int page;
} docs[MAX_DOCS];

static struct pages *pages_of(jlong context)
{
    struct pages *d = &docs[context % MAX_DOCS];
    if (d->context != context || d->problems == 0) {
        d->context = context;
        d->problems = 1;
        d->pages[0] = 1;
        d->problem = 1;
        d->page = 1;
    }
    return d;
}

/* The number of pages in the problems before the given one. */
static int pages_before(struct pages *d, int problem)
{
    int n = 0, i;
    for (i = 1; i < problem; i++) {
        n += d->pages[i - 1];
    }
    return n;
}

/* Reports a page to the static HostApplication method of the given name (context, problem, page). */
static void report_page(JNIEnv *env, const char *name, jlong context, int problem, int page)
{
    jclass c = (*env)->FindClass(env, "com/ti/et/phoenix/jni/HostApplication");
    jmethodID m = c == NULL ? NULL : (*env)->GetStaticMethodID(env, c, name, "(JII)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, c, m, context, problem, page);
    }
}

JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_DoCommandN(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct pages *d = pages_of(a0);
    if (a1 == 2000 && d->pages[d->problem - 1] < MAX_PAGES) {
        d->pages[d->problem - 1]++;
        d->page++;
        report_page(env, "cardAdded", a0, d->problem, d->page);
        report_page(env, "selectCard", a0, d->problem, d->page);
    } else if (a1 == 2001 && pages_before(d, d->problem) + d->page > 1) {
        if (d->page > 1) {
            d->page--;
        } else {
            d->problem--;
            d->page = d->pages[d->problem - 1];
        }
        report_page(env, "selectCard", a0, d->problem, d->page);
    } else if (a1 == 2002 && (d->page < d->pages[d->problem - 1] || d->problem < d->problems)) {
        if (d->page < d->pages[d->problem - 1]) {
            d->page++;
        } else {
            d->problem++;
            d->page = 1;
        }
        report_page(env, "selectCard", a0, d->problem, d->page);
    }
    if (a1 == 2200 && a2 == 2208 && script_widget == 0) {
        script_widget = 1;
        set_script_string(env, script_widget, &script_title, (*env)->NewStringUTF(env, ""));
    }
    return 0;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_MoveCard(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3, jint a4) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_MoveProblem(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2) { return 0; }
/* The page properties of a document (see pages_of): its page count (1), current problem (2), current
 * page within it (3) and within the document (4), its problem count (5) and the page count of a
 * problem (6). A document holds at least one problem of at least one page: the print preview
 * counts its problems and the pages of each problem and uses the last page at once. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetIntegerProperty(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct pages *d = pages_of(a0);
    switch (a2) {
    case 1: return pages_before(d, d->problems + 1);
    case 2: return d->problem;
    case 3: return d->page;
    case 4: return pages_before(d, d->problem) + d->page;
    case 5: return d->problems;
    case 6: return a1 >= 1 && a1 <= d->problems ? d->pages[a1 - 1] : 0;
    default: return 0;
    }
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetSystemSettings(JNIEnv *env, jclass cls, jobject a0) { }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocumentSettings(JNIEnv *env, jclass cls, jlong a0)
{
    /* used at once by the status bar: the system settings, which a new Document starts with */
    return call_static_object(env, "com/ti/et/phoenix/settings/Settings", "getSystemSettings",
            "()Lcom/ti/et/phoenix/settings/Settings;");
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetDocumentSettings(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetIntegerProperty(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetDocumentPreview(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetString(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    /* used at once as labels; getStringFromCC answers "" for no string too */
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentCardXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentProblemXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentProblemCardsXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentSymbolTableXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentCardSymbolsXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDialogName(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDialogListContent(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetFocusedCheckboxState(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetFocusedToggleButtonState(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentSelectionPathAndName(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocumentStructure(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetIcon(JNIEnv *env, jclass cls, jint a0, jint a1) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsDeviceModeRenderingN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SendDataToNspireDocN(JNIEnv *env, jclass cls, jobjectArray a0, jobjectArray a1, jlong a2, jint a3, jboolean a4) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getResponseFormatByGuidN(JNIEnv *env, jclass cls, jbyteArray a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_TimerNotificationN(JNIEnv *env, jclass cls, jlong a0, jlong a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_AsyncCallback(JNIEnv *env, jclass cls, jlong a0, jlong a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_interruptAppSetN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isExactEnabledN(JNIEnv *env, jclass cls)
{
    /* on in libphoenixexact, the library ApplWrapper loads when the exact handheld type is chosen */
#ifdef PHOENIX_EXACT
    return 1;
#else
    return 0;
#endif
}
/*
 * Test-mode codes. The restriction flags are packed as PressToTestSettingsParser packs them: 18
 * bits, of which bits 10 and 12 are unused. A code is the packed flags with EXAM_CODE_MASK flipped,
 * the mask chosen so that the program's default restrictions give its default code, 16382. A code
 * whose flags use other bits is not valid: its flags are -1.
 */
#define EXAM_CODE_MASK 0x5401
#define EXAM_FLAG_BITS 0x3EBFF
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_examCodeToPTTFlagsN(JNIEnv *env, jclass cls, jint a0)
{
    jint flags = a0 ^ EXAM_CODE_MASK;
    return (a0 < 0 || (flags & ~EXAM_FLAG_BITS) != 0) ? -1 : flags;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_pttFlagsToExamCodeN(JNIEnv *env, jclass cls, jint a0)
{
    return (a0 & EXAM_FLAG_BITS) ^ EXAM_CODE_MASK;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_enterExamModeN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_quitExamModeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPythonActiveN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCasEnabledN(JNIEnv *env, jclass cls)
{
    return jar_flag(env, cls, "isCasInJar");
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isTeacherEditionN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isClassroomEditionN(JNIEnv *env, jclass cls)
{
    return jar_flag(env, cls, "isCEInJar");
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isLicenseCheckEnabledN(JNIEnv *env, jclass cls)
{
    /* the licence check stays on */
    return 1;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isVerificationEnabledN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_refreshLibraryN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_appShutdownN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentMouseModeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getModalDialogCountN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_dismissToolPaletteN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_dismissDialogsN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_switchToPageViewN(JNIEnv *env, jclass cls) { }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCardResolutionFromDevice(JNIEnv *env, jclass cls)
{
    /* used at once for card and window sizes: the 320 by 240 screen that ApplWrapper.InvalPointer
       names, without insets */
    return new_object(env, "com/ti/et/phoenix/app/CardResolution", "(IIIIII)V", 320, 240, 0, 0, 0, 0);
}
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentExecutionContextN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setCurrentExecutionContextN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
/* Each execution context gets a handle of its own: the Java side takes 0 for no context (the keypad
   then sends no key, the page actions ask nothing) and finds a document's window by its handle. */
static jlong last_context;
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_createExecutionContextN(JNIEnv *env, jclass cls, jint a0) { return ++last_context; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deleteExecutionContextN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetNumberLibrariesN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryNameN(JNIEnv *env, jclass cls, jint a0) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemsN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemPasteN(JNIEnv *env, jclass cls, jint a0, jint a1) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemLabelN(JNIEnv *env, jclass cls, jint a0, jint a1) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemFunctionN(JNIEnv *env, jclass cls, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsUserGivenProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1) { return 0; }
/* a problem without a user-given name has a blank name; the print preview uses it at once */
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1, jstring a2) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetReadOnlyMode(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetWillBeReadOnlyMode(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetReadOnlyMode(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetBoldnessFactor(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetBoldnessFactor(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setDocumentIntendedDataN(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jfloat a3) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_AddDocCopyright(JNIEnv *env, jclass cls, jlong a0, jint a1, jstring a2, jstring a3, jstring a4, jstring a5) { }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocCopyright(JNIEnv *env, jclass cls, jlong a0)
{
    /* used at once by the document properties dialog: a record with nothing set */
    return new_object(env, "com/ti/et/phoenix/document/model/CopyrightRecord", "()V");
}
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetASISketchInfoN(JNIEnv *env, jclass cls) { return empty_array(env, "java/lang/String"); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ShowSketchInfoN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_loadImageN(JNIEnv *env, jclass cls, jobject a0) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsScratchPadOpen(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsInitLibraryManagerN(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsNotifyUtilitiesPanelFocusN(JNIEnv *env, jclass cls) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_evalExpression(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_evalExpressionWithSettings(JNIEnv *env, jclass cls, jstring a0, jobject a1) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_simplifyExpression(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_areExpressionsEquivalent(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return JNI_FALSE; }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getC1WidgetGuidBytes(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    /* no question widget: an empty array would be taken for one with an empty id */
    return NULL;
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_copyCurrentPageToNewDocumentN(JNIEnv *env, jclass cls, jstring a0, jstring a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_addCurrentPageToNewProblemInDocN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_extractLastPageToNewQuickPollDocN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getQuestionGraphImageN(JNIEnv *env, jclass cls, jbyteArray a0, jlong a1, jobject a2) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getQuestionGraphSettingsN(JNIEnv *env, jclass cls, jbyteArray a0, jobject a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getFocusedWidgetIndex(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_is2dTemplateActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCatalogActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isHomeScreenActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isMyDocsScreenActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPageSorterActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPTTEnabled(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isQuickpollActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isTIBasicProgramRunning(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isScratchpadActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isSymbolPalleteActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentWidgetXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorContent(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorStatusText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonShellLastText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetActiveMenuItems(JNIEnv *env, jclass cls) { return empty_array(env, "java/lang/String"); }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetSelectedMenuItem(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetMenuItemDataByName(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_selectFile(JNIEnv *env, jclass cls, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_selectFileToSave(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setCatalogToDefaultState(JNIEnv *env, jclass cls) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getImageQuestionLabelHighlightedN(JNIEnv *env, jclass cls, jbyteArray a0, jlong a1, jint a2) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setTextFontFormatN(JNIEnv *env, jclass cls, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDefaultCurrentFontFormatN(JNIEnv *env, jclass cls) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCollectingData(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_prepareForQuickPoll(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jintArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_vstGetComponentCoords(JNIEnv *env, jclass cls, jstring a0)
{
    /* the caller reads four corner values at once */
    return (*env)->NewIntArray(env, 4);
}
JNIEXPORT jcharArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetSelectionN(JNIEnv *env, jclass cls) { return (*env)->NewCharArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getAngleModeIndicatorValue(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsCtlgEnabledN(JNIEnv *env, jclass cls, jint a0, jint a1) { return JNI_FALSE; }

/* com.ti.et.phoenix.jni.ClipboardManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ClipboardManager_ClipboardInit(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ClipboardManager_performCommitN(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.jni.DialogManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_DialogManager_DM_1Init(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.jni.GrContext */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_GrContext_GCManagerInit(JNIEnv *env, jclass cls) { }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_GrContext_CreateGrContext(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_GrContext_DestroyGrContext(JNIEnv *env, jobject self, jlong a0) { }

/* com.ti.et.phoenix.jni.ScriptAppJni */
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getScriptN(JNIEnv *env, jclass cls, jlong a0) { return get_script_string(env, a0, script_text); }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setScriptN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { set_script_string(env, a0, &script_text, a1); }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isEditingN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setEditingN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setDebugN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isDebuggingN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setBreakPointN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_removeBreakPointN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_initN(JNIEnv *env, jclass cls) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getLocalsN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getCallStackN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getWidgetPtrN(JNIEnv *env, jclass cls) { return script_widget; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getWatchVarN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_stepIntoN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_stepOverN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_focusMeN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setVisibleScriptTitleN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isVisibleScriptTitleN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getStopLineNumberN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getErrorMessageN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setScriptTitleN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { set_script_string(env, a0, &script_title, a1); }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getScriptTitleN(JNIEnv *env, jclass cls, jlong a0) { return get_script_string(env, a0, script_title); }
JNIEXPORT jintArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getBreakPointsN(JNIEnv *env, jclass cls, jlong a0) { return (*env)->NewIntArray(env, 0); }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getPasswordN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setPasswordN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getPermissionsN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setPermissionsN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceNamesN(JNIEnv *env, jclass cls, jlong a0) { return empty_array(env, "java/lang/Object"); }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_removeImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_addImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1, jbyteArray a2) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceNameN(JNIEnv *env, jclass cls, jlong a0, jbyteArray a1) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_renameImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1, jstring a2) { return 0; }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getMinimumApiLevelN(JNIEnv *env, jclass cls, jlong a0) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setMinimumApiLevelN(JNIEnv *env, jclass cls, jlong a0, jbyteArray a1) { return 0; }

/* com.ti.et.phoenix.jni.ToolPalette */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ToolPalette_TP_1ManagerInit(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.twodeditor.D2EditorSettings */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2EditorSettings_1newN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2EditorSettings_1cloneN(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1releaseN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setRichTextModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setVerticalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setMarginN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1enableColorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1enableImages(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setBackGround(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1showCursorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setDisableFormatToolbarNotifications(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setEnableTextFormatting(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setDisableTextFormatToolBarFlags(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setCursorExtensionsColor(JNIEnv *env, jobject self, jint a0) { return 0; }

/* com.ti.et.phoenix.twodeditor.D2EditorWidget */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2II(JNIEnv *env, jclass cls, jobject a0, jint a1, jint a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2IIJ(JNIEnv *env, jclass cls, jobject a0, jint a1, jint a2, jlong a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setRTFModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setTransparencyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setExpressionN(JNIEnv *env, jobject self, jstring a0, jint a1, jint a2, jstring a3) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setFormattedExpressionN(JNIEnv *env, jobject self, jstring a0, jstring a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1appendFormattedExpressionSeparatedByCommaN(JNIEnv *env, jobject self, jstring a0, jstring a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getExpressionN(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1refreshExpressionN(JNIEnv *env, jobject self) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getFormattedExpressionN(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setSettingsN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getOptimalWidgetSizeN(JNIEnv *env, jobject self)
{
    /* used at once for the editor's preferred size: an empty size */
    return new_object(env, "com/ti/et/phoenix/twodeditor/D2EditorSize", "(II)V", 0, 0);
}
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getExpressionSizeN(JNIEnv *env, jobject self)
{
    /* used at once for the editor's preferred size: an empty size */
    return new_object(env, "com/ti/et/phoenix/twodeditor/D2EditorSize", "(II)V", 0, 0);
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1UndoN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1RedoN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setSelectableN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setFontSizeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setTextColorN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getSettingsN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setEnableChemboxExpressionsN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setEnableTextFormattingN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1showCursorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setCursorToEndN(JNIEnv *env, jobject self, jboolean a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1D2EditorSettingsReleaseN(JNIEnv *env, jobject self, jobject a0) { return 0; }

/* com.ti.et.phoenix.twodeditor.NativeEvent */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setEventTypeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setTimeStampN(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setModifiersN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getEventTypeN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getTimeStampN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getModifiersN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_allocN(JNIEnv *env, jclass cls) { return 0; }

/* com.ti.et.phoenix.twodeditor.NativeWidget */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1moveN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1resizeN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1eventN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1catalogEventN(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getDocHandleN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getWidthN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getHeightN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getXN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getYN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertMathExpressionBoxN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertChemExpressionBoxN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertFractionN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_SetCursorN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }

/* com.ti.et.phoenix.widget.D2EditorSettings */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2EditorSettings_1newN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2EditorSettings_1cloneN(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1releaseN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setRichTextModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setVerticalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setMarginN(JNIEnv *env, jobject self, jint a0) { return 0; }

/* com.ti.et.phoenix.widget.NativeEvent */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_allocN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setEventTypeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setTimeStampN(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setModifiersN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getEventTypeN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getTimeStampN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getModifiersN(JNIEnv *env, jobject self) { return 0; }

/* com.ti.et.phoenix.widget.NativeWidget */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1moveN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1resizeN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1eventN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getDocHandleN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getWidthN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getHeightN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getXN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getYN(JNIEnv *env, jobject self) { return 0; }

/* com.ti.et.phoenix.jni.MenuFactory */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1Init(JNIEnv *env, jclass cls) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1Callback(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1PopupCallback(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1PopupDestroy(JNIEnv *env, jclass cls, jobject a0, jlong a1) { return 0; }

/* com.ti.et.phoenix.ext.NavigatorSupport */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_ext_NavigatorSupport_initN(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2) { return 0; }
/* com.ti.et.phoenix.jni.PrintWrapper */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getCardImage(JNIEnv *env, jclass cls, jlong a0, jlong a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getRenderedImage(JNIEnv *env, jclass cls, jlong a0, jlong a1, jint a2) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getNumberOfSheets(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2) { return 0; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getSheetInfo(JNIEnv *env, jclass cls, jlong a0, jint a1) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_isDataCollectionActive(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_isPrintDialogVisible(JNIEnv *env, jclass cls, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_printAllDone(JNIEnv *env, jclass cls, jlong a0) { }
