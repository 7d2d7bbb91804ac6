package com.valronex.absurvey.scenes.contact

import app.databinding.AddressFormBinding

/*
 * The contact form's roles for the views of its layout (address_form): the category dropdown and
 * its field, the body (first), the mail address (second) and the title (fourth), the notice text
 * under the dropdown, the send button, the toolbar and the content root.
 */
internal val AddressFormBinding.autoCompleteTextview get() = addressAutocomplete
internal val AddressFormBinding.thirdLayout get() = addressInputLayoutAutocomplete
internal val AddressFormBinding.firstLayout get() = addressInputLayoutLine1
internal val AddressFormBinding.firstInput get() = addressInputLine1
internal val AddressFormBinding.secondInput get() = addressInputCity
internal val AddressFormBinding.fourthInput get() = addressInputPhone
/**
 * Despite its name, title is the notice under the dropdown. The form's title input is fourthInput,
 * and the body is firstInput.
 */
internal val AddressFormBinding.title get() = addressAutocompleteUnsupportedMsg
internal val AddressFormBinding.submitButton get() = addressSubmit
internal val AddressFormBinding.toolbar get() = addressToolbar
internal val AddressFormBinding.content get() = contentLayout
