package com.renvenix.x431pro.activity.help;

/**
 * The help menu: the sections of the help index, each item opening its html page in
 * HelpShowFileActivity (the function notes). CommonQuestionAnswerFragment's "function display"
 * button and HelpActivity open it.
 */
public class HelpFragment extends FunctionNotesFragment {
}
